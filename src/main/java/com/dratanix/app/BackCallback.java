/*
 * Routes a system back press to the owner, which is cast to MainActivity only when action is 1;
 * with any other action the enabled callback still takes the press and does nothing.
 */
package com.dratanix.app;

import androidx.activity.OnBackPressedCallback;

/**
 * MainActivity's back callback; action 1 hands a back press to navigateBack.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int action;
    public final Object owner;

    public BackCallback(int action, Object owner, boolean enabled) {
        super(enabled);
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        // The cast throws ClassCastException if owner is not a MainActivity.
        if (action == 1) {
            ((MainActivity) owner).navigateBack();
        }
    }
}
