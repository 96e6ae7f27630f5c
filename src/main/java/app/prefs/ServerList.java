package app.prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Package names that bypass the VPN, handed to V2rayHelper.startV2ray. None are set.
 */
public final class ServerList {
    public static List<String> bypassPackages = new ArrayList<>();

    private ServerList() {
    }
}
