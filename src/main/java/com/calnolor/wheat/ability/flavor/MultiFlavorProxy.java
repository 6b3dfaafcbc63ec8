/*
 * Resolves an interface that extends IFlavor to the implementation class named in its
 * FlavorInterface annotation, built by reflection. createInstance checks the interface, reads the
 * class name and builds a new object on every call. singleInstance wraps it with a cache keyed by
 * interface, so each interface yields one shared instance. Every failed check ends in
 * InvalidFlavorException.
 */
package com.calnolor.wheat.ability.flavor;

import com.calnolor.wheat.ability.router.exception.InvalidFlavorException;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * multi-flavors dependencies处理
 *
 */
@SuppressWarnings({"unchecked","unused"})
public final class MultiFlavorProxy {

    // Guards only the check-create-store step in singleInstance; cache reads before it take no
    // lock.
    private static final Object lock = new Object();
    // Keyed by the requested interface, not the implementation class, and filled only by
    // singleInstance.
    private static Map<Class, Object> instanceCache = new ConcurrentHashMap<>();

    /**
     * 获取一个接口的实现类
     *
     * @param flavorApiClass 接口
     * @return 实现类
     */
    public static <T> T createInstance(Class<T> flavorApiClass) {
        // 不能为null
        if (null == flavorApiClass) {
            throw new InvalidFlavorException("flavorApiClass is null.");
        }
        // 必须继承IFlavor
        if (!ReflectionUtils.isSubClassOf(flavorApiClass, IFlavor.class)) {
            throw new InvalidFlavorException("flavorApiClass is not subClass of IFlavor.class. api is :" + flavorApiClass.getCanonicalName());
        }
        FlavorInterface entry = flavorApiClass.getAnnotation(FlavorInterface.class);
        if (null == entry) {
            throw new InvalidFlavorException("flavorApiClass has no FlavorInterface annotation. api is :" + flavorApiClass.getCanonicalName());
        } else {
            String implClassName = entry.implClass();
            // A null result from this call is reported below as an invalid impl class, naming both
            // the interface and the class name.
            Object instance = ReflectionUtils.newInstance(implClassName, flavorApiClass);
            if (null == instance) {
                throw new InvalidFlavorException("impl class is not valid, api is :" + flavorApiClass.getCanonicalName()
                        + ",impl is " + implClassName);
            }
            return ((T) instance);// 强制转换
        }
    }


    /**
     * 获取一个接口的单例实现类
     *
     * @param flavorApiClass 接口
     * @return 实现类
     */
    public static <T> T singleInstance(Class<T> flavorApiClass) {
        // 先查询有没有缓存过，有，直接返回单例
        T thiz = CastUtils.cast(instanceCache.get(flavorApiClass), flavorApiClass);
        if (thiz == null) {
            // 第一次查无结果
            synchronized (lock) {
                // 第二次查无结果
                thiz = CastUtils.cast(instanceCache.get(flavorApiClass), flavorApiClass);
                // Checked again under the lock so that two threads which both missed the first
                // lookup do not each build and store an instance; the second thread finds the
                // entry the first one stored.
                if (thiz == null) {
                    // 创建并缓存单例
                    thiz = createInstance(flavorApiClass);
                    instanceCache.put(flavorApiClass, thiz);
                }
            }
        }
        return thiz;
    }


}
