/*
 * Defines a runtime-retained annotation for types, inherited by subclasses, that lists the
 * MultiItemEntity classes a provider class is associated with, readable through reflection.
 */
package com.fensatro.en.common.provider;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Provider {
   Class<? extends MultiItemEntity>[] value();
}
