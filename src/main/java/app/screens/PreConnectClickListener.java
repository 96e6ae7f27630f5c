/*
 * Handles the two PreConnectFragment buttons by action code. Code 0 opens a DisconnectDialog built
 * with a StopServiceRunnable and clears AppState.ready and pendingAd. Any other code acts only
 * while the service reports V2RAY_CONNECTED: it shows the fragment's interstitial if one exists
 * and sets AppState.pendingAd.
 */
package app.screens;

import android.view.View;

import app.dialog.DisconnectDialog;
import v2ray.ConnectionState;
import v2ray.ServiceConfig;
import app.interstitial.InterstitialAdHelper;
import app.prefs.AppState;

public final class PreConnectClickListener implements View.OnClickListener {

    public final int action;

    public final PreConnectFragment fragment;

    public PreConnectClickListener(PreConnectFragment preConnectFragment, int action) {
        this.action = action;
        this.fragment = preConnectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentAction = this.action;
        PreConnectFragment preConnectFragment = this.fragment;
        switch (currentAction) {
            case 0:
                DisconnectDialog disconnectDialog = new DisconnectDialog(preConnectFragment.requireActivity(), new StopServiceRunnable(preConnectFragment, 1));
                disconnectDialog.processImage.setAnimation(disconnectDialog.rotateAnimation);
                disconnectDialog.dialog.show();
                AppState.ready = false;
                AppState.pendingAd = false;
                return;
            default:
                // When the service is not connected the tap does nothing; pendingAd is set even if
                // interstitialAd is null.
                if (ServiceConfig.connectionState == ConnectionState.V2RAY_CONNECTED) {
                    InterstitialAdHelper interstitialAdHelper = preConnectFragment.interstitialAd;
                    if (interstitialAdHelper != null) {
                        interstitialAdHelper.show(preConnectFragment.requireActivity());
                    }
                    AppState.pendingAd = true;
                }
                return;
        }
    }
}
