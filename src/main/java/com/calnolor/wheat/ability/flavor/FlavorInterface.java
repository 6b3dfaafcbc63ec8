package com.calnolor.wheat.ability.flavor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 被该注解注释的接口，可以被自动作为实现类分发的入口
 * 注解在接口上，该接口需继承IFlavor
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface FlavorInterface {
    /**
     * 该接口的实现类
     *
     * @return 返回全路径包名
     */
    String implClass();
}
