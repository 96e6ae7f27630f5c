package app.ads;

import android.app.Activity;
import android.content.Context;

import app.config.RemoteConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONObject;

/**
 * Runs one ad placement, then always runs next. The placement's setting comes from the app data
 * ("ads" → placement → status, unit). A placement that is off or absent runs next at once; one
 * that is on loads an interstitial on its unit, shows it on the activity and runs next when it
 * closes, or at once when no ad loads. next always runs on the main thread. afterSplash is true only for
 * the splash placement; every placement is run alike.
 */
public final class PlacementRunner {

    public PlacementRunner(Context context, Activity activity, String placement, boolean afterSplash, Runnable next) {
        JSONObject setting = RemoteConfig.getJsonConfig("ads", false).optJSONObject(placement);
        if (setting == null || !setting.optString("status").equals("on")) {
            activity.runOnUiThread(next);
            return;
        }
        InterstitialAd.load(context, setting.optString("unit"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        next.run();
                    }
                });
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                next.run();
            }
        });
    }
}
