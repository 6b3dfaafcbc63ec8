package com.calnolor.wheat.ability;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calnolor.wheat.ability";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 33281;
  public static final String VERSION_NAME = "0.1.1.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.calnolor.wheat.ability";
  public static final boolean CONFIG_TEST = false;
}
