package com.norlavan.en.base_module;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.norlavan.en.base_module";
  public static final String BUILD_TYPE = "google";
  public static final Boolean IS_SHOW_LOG = Boolean.parseBoolean("false");
  public static final String BASE_URL_DEBUG = "https://devapi.newsapp.example/";
  public static final String BASE_URL_BETA = "https://enapp-api-test.newsapp.example/";
  public static final String BASE_URL_PRE = "https://enapp-api-pre.newsapp.example/";
  public static final String BASE_URL_RELEASE = "https://app.newsapp.example/";
  public static final String SHARE_URL_TEST = "https://enapp-home-test.newsapp.example/";
  public static final String SHARE_URL_PRE = "https://enapp-home-pre.newsapp.example/";
  public static final String SHARE_URL_RELEASE = "https://en.newsapp.example/";
  @Deprecated
  public static final String APPLICATION_ID = "com.norlavan.en.base_module";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR = "";
}
