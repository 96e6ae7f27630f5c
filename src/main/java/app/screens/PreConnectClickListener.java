package app.screens;

import android.view.View;

import app.alerts.DisconnectDialog;
import app.core.ConnectionState;
import app.core.VpnStatus;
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
            // The flags are cleared when the dialog opens, not when the user confirms the
            // disconnect.
            case 0:
                new DisconnectDialog(preConnectFragment.I(), new StopServiceRunnable(preConnectFragment, 1));
                AppState.ready = false;
                AppState.pendingAd = false;
                return;
            default:
                // pendingAd is set whenever the status is connected, even when no interstitial
                // helper exists.
                if (VpnStatus.current == ConnectionState.V2RAY_CONNECTED) {
                    InterstitialAdHelper interstitialAdHelper = preConnectFragment.interstitialAd;
                    if (interstitialAdHelper != null) {
                        interstitialAdHelper.show(preConnectFragment.I());
                    }
                    AppState.pendingAd = true;
                }
                return;
        }
    }
}
