/*
 * Holds process-wide static state shared by the activities: built-in ad unit ids, loaded
 * interstitial and native ads with their loaded flags, the click flag used by AdsDialog, and the
 * app and config models. Helpers read and write the Prefs store. getConfig returns the saved
 * config string and isOpenVpn classifies it by scheme, recording the protocol as a side effect.
 * setIds copies the ad ids from appModel into Prefs and marks admobStatus "1", so loaders such as
 * DisconnectDialog use the stored ids instead of the built-in ones. The flag helpers turn names
 * into drawable resource ids through AppClass.context.
 */
package com.ixveria.org;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.ixveria.org.models.AppModel;
import com.ixveria.org.models.ConfigModel;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pixplicity.easyprefs.library.Prefs;
import com.v2rayng.NGConst;

public class AppConfig {
    public static String admobId = "ca-app-pub-0000000000000000~0000000000";

    /**
     * DisconnectDialog falls back to fullAfterDisconnect only while admobStatus is not "1", that
     * is, before setIds has run.
     */
    public static String fullAfterConnect = "ca-app-pub-0000000000000000/0000000001";
    public static String fullAfterDisconnect = "ca-app-pub-0000000000000000/0000000002";
    public static String fullBeforeConnect = "ca-app-pub-0000000000000000/0000000003";
    public static String fullSplash = "ca-app-pub-0000000000000000/0000000004";

    public static InterstitialAd interstitialAd;
    public static InterstitialAd beforeInterstitial;
    public static boolean isAfterConnectLoaded = false;
    public static boolean isAfterDcLoaded = false;
    public static boolean isBeforeLoaded = false;
    public static InterstitialAd afterConnectAd;
    public static InterstitialAd afterDisconnect;
    /**
     * Set by AdsDialog.openAd, cleared in AdsDialog.onCreate and read in AdsDialog.onResume.
     */
    public static boolean isClicked = false;
    public static String nativeId = "ca-app-pub-0000000000000000/0000000005";
    /**
     * Must be true before nativeAd is handed to a template; DisconnectDialog and IpDialog both
     * check it.
     */
    public static boolean isNativeLoaded = false;
    public static NativeAd nativeAd;
    public static AppModel appModel;
    public static boolean isSplashLoaded = false;
    public static boolean isTryFromSplash = false;
    public static boolean isBeforeShown = false;
    public static ConfigModel configModel;
    public static int versionCode = 2;
    public static String vpnStatusTag = "cifan-vpn-log";

    public static boolean isOpenVpn() {

        if (getConfig().startsWith("vmess://") || getConfig().startsWith("vless://") || getConfig().startsWith("ss://") || getConfig().startsWith("trojan://")) {
            Prefs.putString(AppKeys.proto, "v2ray");
            return false;
        }
        Prefs.putString(AppKeys.proto, "openvpn");
        return true;
    }


    /**
     * Only sends the stop broadcast and returns; it does not wait for the service to stop.
     */
    public static void stopV2(Context context) {
        Intent intent = new Intent(NGConst.BROADCAST_ACTION_SERVICE);
        intent.putExtra(NGConst.BC_ACTION, NGConst.MSG_STATE_STOP);
        context.sendBroadcast(intent);

    }

    public static void showToast(Context context, String message) {
        Toast myToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        myToast.show();

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case yields
        // false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static int getFlag() {
        // Without a stored country code the default "fast" is looked up as a drawable name;
        // getIdentifier returns 0 when no drawable has that name.
        String code = Prefs.getString(AppKeys.prefsConnectedCountryCode, "fast");
        int resID = AppClass.context.getResources().getIdentifier(code, "drawable", AppClass.context.getPackageName());
        return resID;
    }

    public static String getConfig() {
        return Prefs.getString(AppKeys.config, "");
    }

    public static int getFlagByCode(String code) {

        // The code is lowercased and trimmed first, so " US " resolves the drawable named "us".
        int resID = AppClass.context.getResources().getIdentifier(code.toLowerCase().trim(), "drawable", AppClass.context.getPackageName());
        return resID;
    }

    /**
     * Takes the last path segment ending in ".png" (checked case-insensitively) and drops the
     * extension. For example, "flags/DE.PNG" gives "DE", which is then lowercased to "de".
     */
    public static int getFlagByCodeNew(String code) {
        String sArray[] = code.split("/");
        String finalCode = "";
        for (String s : sArray) {
            if (!s.equals("") && s.toLowerCase().endsWith(".png")) {
                finalCode = s.substring(0, s.length() - ".png".length());
            }
        }
        int resID = AppClass.context.getResources().getIdentifier(finalCode.toLowerCase().trim(), "drawable", AppClass.context.getPackageName());
        return resID;
    }

    /**
     * Needs appModel to be loaded. It stores admobStatus "1" so that later loads read these ids
     * from Prefs.
     */
    public static void setIds() {
        Prefs.putString(AppKeys.admobStatus, "1");
        Prefs.putString(AppKeys.admobId, appModel.getAppSettings().getAdmobId());
        Prefs.putString(AppKeys.nativeId, appModel.getAppSettings().getAdmobNativeHome());
        Prefs.putString(AppKeys.fullSplash, appModel.getAppSettings().getAdmobFullAfterSplash());
        Prefs.putString(AppKeys.fullAfterConnect, appModel.getAppSettings().getAdmobFullAfterConnect());
        Prefs.putString(AppKeys.fullBeforeConnect, appModel.getAppSettings().getAdmobFullBeforeConnect());
        Prefs.putString(AppKeys.fullAfterDisconnect, appModel.getAppSettings().getAdmobFullAfterDisconnect());

    }


}
