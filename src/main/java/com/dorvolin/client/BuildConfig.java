package com.dorvolin.client;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);

  public static final String APPLICATION_ID = "ego.now.client";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 145;

  public static final String VERSION_NAME = "1.8.0.2";

  // Fields from build type: release
  public static final String MAPS_API_KEY = "test";

  public static final String PROVIDER_URL = "test";

  public static final String PROVIDER_ID = "test";
}
