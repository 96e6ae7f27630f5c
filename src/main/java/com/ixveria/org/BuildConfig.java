package com.ixveria.org;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vpn.magnet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 970;
  public static final String VERSION_NAME = "1.0";
  public static final boolean openvpn3 = true;
}
