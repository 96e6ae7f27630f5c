package actions;

import android.util.Log;

import app.vpn.AppDataCallback;

import com.dratanix.app.MainActivity;

import consent.FormLoadTask;
import consent.OnConsentFormLoadSuccessListener;
import consent.OnConsentInfoUpdateSuccessListener;

/**
 * MainActivity's callbacks, where action says which call made it: 0 consent info updated, 1 cached
 * data after the disconnect action, 2 cached data while connected, 3 fetched data, 4 consent form
 * loaded.
 */
public final class MainCallback implements AppDataCallback, OnConsentInfoUpdateSuccessListener, OnConsentFormLoadSuccessListener {
    public final MainActivity activity;
    public final int action;

    public MainCallback(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    /** Actions 1 to 3: with the data kept, go on to Home; without it, retry the fetch later. */
    @Override
    public final void onAppData(boolean success) {
        if (success) {
            MainActivity.loadAfterSplashAds(activity);
        } else {
            Log.e("MainCallback", "app data failed (" + action + "), retrying");
            activity.scheduleDelayedTask();
        }
    }

    /** Action 0: build the consent form only when one is available. */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        if (activity.connectionHolder.isConsentFormAvailable()) {
            activity.buildForm();
        }
    }

    /** Action 4. */
    @Override
    public final void onConsentFormLoadSuccess(FormLoadTask form) {
        Log.i("MainCallback", "consent form loaded");
    }
}
