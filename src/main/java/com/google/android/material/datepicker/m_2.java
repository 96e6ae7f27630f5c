package com.google.android.material.datepicker;

import android.view.View;

import app.dialog.ConnectionTimeDialog;
import app.dialog.DialogHolder;
import app.dialog.DisconnectDialog;
import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;

/**
 * Click dispatch: 6 closes ConnectionTimeDialog, 7 closes a DialogHolder's dialog, 9 closes
 * DisconnectDialog, 11 goes back from ServersFragment.
 */
public final class m_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public m_2(int selector, Object target) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 6:
                ((ConnectionTimeDialog) this.b).dialog.dismiss();
                return;
            case 7:
                ((DialogHolder) this.b).dialog.dismiss();
                return;
            case 9:
                ((DisconnectDialog) this.b).dismissDialog();
                return;
            default:
                ((MainActivity) ((ServersFragment) this.b).mainActivity).navigateBack();
        }
    }
}
