package net.lanrolia.mall;

public final class BuildConfig {
  public static final String APPLICATION_ID = "net.lanrolia.mall";
  
  public static final String BUILD_TYPE = "debug";
  
  public static final String BUILD_TYPE_DEBUG = "debug";
  
  public static final String BUILD_TYPE_DEBUG_QA = "debug_qa";
  
  public static final String BUILD_TYPE_DEBUG_USER = "debug_user";
  
  public static final String BUILD_TYPE_RELEASE = "release";
  
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  
  public static final String FLAVOR = "";
  
  public static final int VERSION_CODE = 16;
  
  public static final String VERSION_NAME = "2.9.0";
}
