/*
 * Handles the update dialog's two buttons. Action 0, the later button, dismisses the dialog; any
 * other action opens UpdateDialog.updateUrl with a VIEW intent. If opening fails, for example
 * because no installed app handles the URL, a short toast is shown instead.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class UpdateDialogClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateDialog holder;

    public UpdateDialogClickListener(UpdateDialog updateDialog, int action) {
        this.action = action;
        this.holder = updateDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UpdateDialog updateDialog = this.holder;
        switch (action) {
            case 0:
                updateDialog.dialog.dismiss();
                return;
            default:
                Activity activity = updateDialog.activity;
                try {
                    updateDialog.versionDetails.getString("latest_version");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(UpdateDialog.updateUrl));
                    // The dialog is not dismissed here, so it is still showing when the user
                    // returns to the app.
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity, "Can`t Load!", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
