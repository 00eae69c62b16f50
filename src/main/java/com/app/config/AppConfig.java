/*
 * Holds fixed build settings as compile-time constants, whose values are copied into each class
 * that reads them.
 */
package com.app.config;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.forex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_main";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
}
