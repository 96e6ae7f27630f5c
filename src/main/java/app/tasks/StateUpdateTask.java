/*
 * run changes views, so it has to run on the UI thread. It reads the state given at construction
 * and sets Home's ring, state image and timer texts to match. action is stored but not read.
 */
package app.tasks;

import android.view.View;

import app.screens.HomeFragment;

import com.vpn.magnet.R;

/**
 * Applies a connection state to Home's views: 100 disconnected, 102 connecting with the spinning
 * ring, 101 connected with the timer texts shown.
 */
public final class StateUpdateTask implements Runnable {
    public final HomeFragment fragment;
    public final int state;
    public final int action;

    public StateUpdateTask(HomeFragment homeFragment, int state, int action) {
        this.fragment = homeFragment;
        this.state = state;
        this.action = action;
    }

    @Override
    public final void run() {
        HomeFragment home = this.fragment;
        switch (this.state) {
            case 102:
                // Connecting starts ringAnimation on the visible ring and hides the end time.
                home.connectionImage.setImageResource(R.drawable.ic_state_connecting);
                home.connectingRingImage.setVisibility(View.VISIBLE);
                home.connectingRingImage.startAnimation(home.ringAnimation);
                home.endTimerText.setVisibility(View.INVISIBLE);
                return;
            case 101:
                // The animation is cleared before the ring is hidden, so the spin started in the
                // connecting state stops.
                home.connectingRingImage.clearAnimation();
                home.connectingRingImage.setVisibility(View.GONE);
                home.connectionImage.setImageResource(R.drawable.ic_state_connected);
                home.timerText.setVisibility(View.VISIBLE);
                home.endTimerText.setVisibility(View.VISIBLE);
                return;
            // Any state other than 101 and 102 lands here, not only 100. timerText keeps its
            // visibility but is reset to 00:00:00, and the end time is hidden.
            default:
                home.connectingRingImage.clearAnimation();
                home.connectingRingImage.setVisibility(View.GONE);
                home.connectionImage.setImageResource(R.drawable.ic_state_disconnected);
                home.timerText.setText("00:00:00");
                home.endTimerText.setVisibility(View.INVISIBLE);
        }
    }
}
