/*
 * Runnable that finishes the disconnect dialog's work: it hides the process image, then shows the
 * Presentable on the activity when isFirst is set or otherwise runs the given Runnable, and
 * finally dismisses the dialog. The ActionCallback's owner has to be a DisconnectDialog for the
 * casts to succeed.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import callbacks.ActionCallback;

import display.Presentable;

public final class ConnectFinishRunnable implements Runnable {
    public final Activity activity;
    public final ActionCallback holder;
    public final boolean isFirst;
    public final Presentable handler;
    public final Runnable callback;

    public ConnectFinishRunnable(ActionCallback actionCallback, boolean isFirst, Presentable presentable, Activity activity, Runnable runnable) {
        this.holder = actionCallback;
        this.isFirst = isFirst;
        this.handler = presentable;
        this.activity = activity;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        Presentable presentable = this.handler;
        Activity activity = this.activity;
        Runnable runnable = this.callback;
        boolean isFirst = this.isFirst;
        // Any exception is swallowed, including a failed cast of owner; if show or run throws,
        // dismissDialog is skipped and the dialog stays open.
        try {
            if (isFirst) {
                ((DisconnectDialog) this.holder.owner).processImage.setVisibility(View.GONE);
                presentable.show(activity);
            } else {
                ((DisconnectDialog) this.holder.owner).processImage.setVisibility(View.GONE);
                runnable.run();
            }
            ((DisconnectDialog) this.holder.owner).dismissDialog();
        } catch (Exception ignored) { }
    }
}
