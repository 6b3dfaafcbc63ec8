package com.fensatro.en;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fensatro.en";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.3.9";
  public static final int VERSION_CODE = 43900;

  public static final boolean CONFIG_TEST = false;
}
