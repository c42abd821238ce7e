package com.elbefen.mediation_common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean OFFICIAL_BUILD = true;
  public static final boolean DEBUG_BUILD = false;
  public static final String APPLICATION_ID = "com.elbefen.mediation_common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
