package com.calnolor.wheat.component.framework.mvvm.model;

/**
 * 数据处理类接口 所有model类都实现这个接口, 主要是为了便于规范化自己的model类 并不是必须的
 */
public interface IBaseModel {

}
