package com.calnolor.wheat.ability.component.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that supplies a request param with the given name and place. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpParam {
  /** httpparam的名字 */
  String paramName();

  /** Param appended end place , default: url ， eg url body header etc.. */
  ParamPlace paramPlace() default ParamPlace.URL;
}
