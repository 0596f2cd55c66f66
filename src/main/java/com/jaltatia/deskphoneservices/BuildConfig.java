package com.jaltatia.deskphoneservices;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaltatia.deskphoneservices";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "550.0.60";
  public static final String BUILD_ID_DETAILED = "";
  public static final boolean FAKE_DESKPHONE_ENVIRONMENT = false;
}
