/*
 * Gathers the Prefs key strings this version reads and writes, so every caller spells a key the
 * same way; changing a value would leave anything already stored under the old key unread.
 */
package com.ixveria.org;

/**
 * Keys of the values this version keeps in Prefs. Each value is the constant's own name.
 */
public final class AppKeys {
    public static final String vpnStatus = "vpnStatus";
    public static final String v2Status = "v2Status";
    public static final String privateIp = "privateIp";
    public static final String privateFlag = "privateFlag";
    public static final String admobId = "admobId";
    public static final String admobStatus = "admobStatus";
    public static final String nativeId = "nativeId";
    public static final String fullSplash = "fullSplash";
    public static final String fullAfterConnect = "fullAfterConnect";
    public static final String fullBeforeConnect = "fullBeforeConnect";
    public static final String fullAfterDisconnect = "fullAfterDisconnect";
    /**
     * ApiConfig.getData(start) reads this key and falls back to the config_url string when nothing
     * is stored under it.
     */
    public static final String baseUrlJson = "baseUrlJson";
    public static final String isGoogleRated = "isGoogleRated";
    public static final String rateStatus = "rateStatus";
    public static final String prefsConnectedCountryCode = "prefsConnectedCountryCode";
    public static final String prefsConnectedCountryName = "prefsConnectedCountryName";
    public static final String timeStamp = "timeStamp";
    public static final String proto = "proto";
    public static final String config = "config";
}
