/*
 * One click listener shared by three dialogs and chosen by action: 0 closes the welcome dialog, 1
 * confirms a prompt, and any other value closes the exit dialog and finishes the activity. target
 * and data are cast to the types that each case expects, so a mismatch throws ClassCastException.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.dratanix.app.MainActivity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import exit.ExitDialog;

import app.host.MainHost;

import storage.Preferences;

import prompt.PromptDialog;

import welcome.WelcomeDialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final Object target;
    public final int action;
    public final Object data;

    public DialogButtonListener(Object target, int action, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object data = this.data;
        Object target = this.target;
        switch (action) {
            case 0:
                WelcomeDialog welcomeDialog = (WelcomeDialog) target;
                Activity mainActivity = (Activity) data;
                Preferences.putString("is_first_open", Boolean.toString(false));
                // From Android 13 (TIRAMISU) on, posting notifications needs a runtime grant; 101
                // is the request code the activity gets back in its permission result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                }
                ((AlertDialog) welcomeDialog.dialog).dismiss();
                return;
            case 1:
                PromptDialog promptDialog = (PromptDialog) target;
                Runnable runnable = (Runnable) data;
                // The prompt's action runs first, then the host navigates back, and only then does
                // the dialog close.
                runnable.run();
                ((MainActivity) ((MainHost) promptDialog.host)).navigateBack();
                ((AlertDialog) promptDialog.dialog).dismiss();
                return;
            default:
                ExitDialog exitDialog = (ExitDialog) target;
                Activity activity = (Activity) data;
                ((AlertDialog) exitDialog.dialog).dismiss();
                activity.finish();
                return;
        }
    }
}
