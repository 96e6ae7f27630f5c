/*
 * One listener class serves several close buttons. The selector chosen at construction decides
 * what type target is cast to and how it is closed on each click.
 */
package app.dialog;

import android.view.View;

import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;

/**
 * Click dispatch: 6 closes ConnectionTimeDialog, 7 closes a DialogHolder's dialog, 9 closes
 * DisconnectDialog, 11 goes back from ServersFragment.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public CloseClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 6:
                ((ConnectionTimeDialog) this.target).dialog.dismiss();
                return;
            case 7:
                ((DialogHolder) this.target).dialog.dismiss();
                return;
            case 9:
                ((DisconnectDialog) this.target).dismissDialog();
                return;
            // Any selector other than 6, 7 or 9, such as 11, lands here and casts target to
            // ServersFragment. A target of another type throws ClassCastException.
            default:
                ((MainActivity) ((ServersFragment) this.target).mainActivity).navigateBack();
        }
    }
}
