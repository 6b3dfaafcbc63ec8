package com.calnolor.wheat.ability.flavor;

/**
 * 所有flavor接口需要继承的父接口
 * 没有任何内容
 *
 */
public interface IFlavor {
}
