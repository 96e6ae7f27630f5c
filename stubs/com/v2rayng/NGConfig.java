// Stand-in for the VPN core library's config constants (its log tag).
package com.v2rayng;

public final class NGConfig {
    public static final String TAG = "VpnCore";
}
