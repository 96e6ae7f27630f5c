package app.interstitial;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.config.RemoteConfig;
import app.prefs.AppState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONObject;

/**
 * The pre-connect screen's interstitial. It starts loading on the "main_before_disconnect"
 * placement's unit when the placement is on; show displays the ad once one has loaded and does
 * nothing before that. Closing the ad ends the ad in progress (AppState.pendingAd).
 */
public final class InterstitialAdHelper {
    public InterstitialAd ad;

    public InterstitialAdHelper(Activity activity) {
        JSONObject setting = RemoteConfig.getJsonConfig("ads", false).optJSONObject("main_before_disconnect");
        if (setting == null || !setting.optString("status").equals("on")) {
            return;
        }
        InterstitialAd.load(activity, setting.optString("unit"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppState.pendingAd = false;
                    }
                });
                ad = loaded;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });
    }

    public void show(FragmentActivity activity) {
        InterstitialAd loaded = ad;
        if (loaded != null) {
            ad = null;
            loaded.show(activity);
        }
    }
}
