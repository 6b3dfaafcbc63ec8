package cn.britenor.kernel.floating;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "cn.britenor.kernel.floating";
  public static final String LIBRARY_PACKAGE_NAME = APPLICATION_ID;
  public static final String BUILD_TYPE = "google";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0";

  public static final Boolean IS_SHOW_LOG = Boolean.valueOf("false"); 
}
