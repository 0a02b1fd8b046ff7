package com.rendanix.user;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalmetro.dalmetro001";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "v3.0.9-pro.release-202103011504";
  public static final String CQMC_OPENPLAT_URL = "https://api.vendor.example:9001/";
  public static final String CQMC_OPENPLAT_WEB_URL = "https://webapp.vendor.example:9001/";
  public static final String CQMC_OPENPLAT_TAG = "client";
  public static final boolean DIFFERENT_PACKAGE = false;
  public static final boolean AUTO_UPDATES = true;
}
