package com.ixvavan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixvavan.tippmixradar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tippmix";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.1.1";
}
