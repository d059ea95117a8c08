package com.cyvanor.adbovertcpip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyvanor.adbovertcpip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fx925f_1";
  public static final int VERSION_CODE = 18502013;
  public static final String VERSION_NAME = "1.8.0-fx925f,1";
}
