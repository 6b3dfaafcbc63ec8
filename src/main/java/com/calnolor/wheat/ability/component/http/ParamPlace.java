package com.calnolor.wheat.ability.component.http;

/** Param place at end of Http */
public enum ParamPlace {
  /** header type */
  HEADER,
  /** url type eg: http://www.host.example/test?key1=value1&key2=value2&key3=value3& */
  URL,
  /** body type eg: param1=value1&param2=value2&param3=value3& */
  BODY,
  /** body json type */
  BODY_JSON
}
