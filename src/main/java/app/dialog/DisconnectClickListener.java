/*
 * Handles the disconnect dialog's confirm button. It starts the rotating process image, disables
 * and fades both buttons, and schedules four rounds of the title typing. It then makes the dialog
 * non-cancelable and runs the main_before_disconnect placement with an ActionCallback that carries
 * the dialog and the callback.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.ads.PlacementRunner;
import androidx.fragment.app.FragmentActivity;

import callbacks.ActionCallback;

import java.util.Locale;

public final class DisconnectClickListener implements View.OnClickListener {
    public final Activity activity;
    public final DisconnectDialog dialog;
    public final Runnable callback;
    public final Button noButton;
    public final Button yesButton;

    public DisconnectClickListener(DisconnectDialog disconnectDialog, Button yesButton, Button noButton, FragmentActivity fragmentActivity, Runnable fragmentTask) {
        this.dialog = disconnectDialog;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.activity = fragmentActivity;
        this.callback = fragmentTask;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        DisconnectDialog disconnectDialog = this.dialog;
        ImageView imageView = disconnectDialog.processImage;
        imageView.setVisibility(View.VISIBLE);
        imageView.setAnimation(disconnectDialog.rotateAnimation);
        yesButton.setEnabled(false);
        // The #80 alpha in the ARGB string is 128 out of 255, so the text is about half
        // transparent.
        yesButton.setTextColor(Color.parseColor("#80A3C6CC"));
        noButton.setEnabled(false);
        noButton.setTextColor(Color.parseColor("#80A3C6CC"));
        // The device locale decides the language here, not the app_language preference that the
        // connection time dialog reads.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("fa")) {
            // Persian rounds start every 1900 ms (0, 1900, 3800, 5700); each ends with its last
            // letter at 1800 ms, before the next round resets the text. English rounds are 2000 ms
            // apart and end at 1700 ms.
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 0), 0L);
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 1), 1900L);
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 2), 3800L);
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 3), 5700L);
        } else {
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 4), 0L);
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 5), 2000L);
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 6), 4000L);
            new Handler().postDelayed(new DisconnectStepRunnable(disconnectDialog, 7), 6000L);
        }
        // While the placement runs, back and outside taps can no longer close the dialog.
        disconnectDialog.dialog.setCancelable(false);
        new PlacementRunner(activity, activity, "main_before_disconnect", false, new ActionCallback(disconnectDialog, activity, this.callback, 13));
    }
}
