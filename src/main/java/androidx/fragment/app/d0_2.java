package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.dratanix.app.MainActivity;

/**
 * MainActivity's back callback; action 1 hands a back press to navigateBack.
 */
public final class d0_2 extends OnBackPressedCallback {
    public final int action;
    public final Object owner;

    public d0_2(int action, Object owner, boolean enabled) {
        super(enabled);
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        if (action == 1) {
            ((MainActivity) owner).navigateBack();
        }
    }
}
