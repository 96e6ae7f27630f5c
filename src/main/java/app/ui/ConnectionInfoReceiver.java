package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.screens.HomeFragment;
import app.screens.PreConnectFragment;

import com.dratanix.app.MainActivity;

import v2ray.ConnectionState;

/**
 * Home's listener for the core's "FARAN_V2RAY_CONNECTION_INFO" broadcast: the state goes to
 * setState when it changes, the duration to the timer. When a connect the user started completes,
 * PreConnectFragment opens over Home.
 */
public final class ConnectionInfoReceiver extends BroadcastReceiver {
    public final int action;
    public final HomeFragment home;

    public ConnectionInfoReceiver(int action, HomeFragment homeFragment) {
        this.action = action;
        this.home = homeFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HomeFragment home = this.home;
        ConnectionState state = (ConnectionState) intent.getSerializableExtra("STATE");
        // Same ordinal mapping as HomeFragment: 0 to 101, 1 to 100, 2 to 102.
        int newState = state.ordinal() == 0 ? 101 : state.ordinal() == 2 ? 102 : 100;
        if (newState != HomeFragment.connectionState) {
            home.setState(newState);
            if (newState == 101 && home.hasStarted) {
                ((MainActivity) home.mainActivity).replaceFragment(home, new PreConnectFragment(), "PreConnectFragment", false);
            }
        }
        home.timerText.setText(intent.getStringExtra("DURATION"));
    }
}
