/*
 * Click listener that runs a FragmentTask and then dismisses the holder's dialog. The only
 * constructor sets skipAction to false, so the task runs on every click, and always before the
 * dismiss.
 */
package app.dialog;

import android.view.View;

import app.screens.FragmentTask;

public final class DismissClickListener implements View.OnClickListener {
    public final DialogHolder holder;
    public final Runnable action;
    public final boolean skipAction;

    public DismissClickListener(DialogHolder dialogHolder, FragmentTask fragmentTask) {
        this.holder = dialogHolder;
        this.skipAction = false;
        this.action = fragmentTask;
    }

    @Override
    public final void onClick(View view) {
        DialogHolder dialogHolder = this.holder;
        if (!this.skipAction) {
            this.action.run();
        }
        dialogHolder.dialog.dismiss();
    }
}
