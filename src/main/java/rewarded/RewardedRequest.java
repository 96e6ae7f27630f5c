package rewarded;

import android.app.Activity;

import app.config.RemoteConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import listeners.RewardListener;

import org.json.JSONObject;

/**
 * The rewarded path of the connection-time dialog. It loads a rewarded ad on the unit of the
 * dialog's placement ("main_after_connect") and shows it with the listener; when the placement is
 * off or no ad loads, the listener finishes at once.
 */
public final class RewardedRequest extends RewardedAdLoadCallback {
    public final Activity activity;
    public final RewardListener listener;

    public RewardedRequest(Activity activity, RewardListener listener) {
        this.activity = activity;
        this.listener = listener;
        JSONObject setting = RemoteConfig.getJsonConfig("ads", false).optJSONObject("main_after_connect");
        if (setting == null || !setting.optString("status").equals("on")) {
            listener.finish();
            return;
        }
        RewardedAd.load(activity, setting.optString("unit"), new AdRequest.Builder().build(), this);
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        ad.show(activity, listener);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        listener.finish();
    }
}
