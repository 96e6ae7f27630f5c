/*
 * Builds and shows, from its constructor alone, the dialog saying the connection time is limited.
 * It pulses the main button, picks Persian or English text from the stored app_language, writes
 * false to IS_CONNECTION_ON_SUPER, and wires the main button to ConnectionTimeClickListener and
 * the cancel area to CloseClickListener. The dialog stays cancelable, so back and outside taps
 * also close it.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.screens.ServerSwitchHandler;

import com.vpn.magnet.R;

import common.TextResources;

import storage.Preferences;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.app.AppCompatDialog;

public final class ConnectionTimeDialog {
    public final AppCompatDialog dialog;

    public ConnectionTimeDialog(FragmentActivity fragmentActivity, ServerSwitchHandler serverSwitchHandler) {
        AppCompatDialog appDialog = new AppCompatDialog(fragmentActivity);
        this.dialog = appDialog;
        appDialog.setContentView(R.layout.dialog_connection_time);
        Typeface typeface = ResourcesCompat.getFont(fragmentActivity, R.font.iranian_sans);
        TextView descriptionView = (TextView) appDialog.findViewById(R.id.dct_description);
        Button clickButton = (Button) appDialog.findViewById(R.id.dct_btn_click);
        TextView cancelView = (TextView) appDialog.findViewById(R.id.dct_tv_cancel);
        TextView titleView = (TextView) appDialog.findViewById(R.id.dct_title);
        // The button grows to 1.15 times its size over 1200 ms and then shrinks back; with an
        // infinite repeat count and reverse mode this continues as long as the animator runs.
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(clickButton, PropertyValuesHolder.ofFloat("scaleX", 1.15f), PropertyValuesHolder.ofFloat("scaleY", 1.15f));
        pulseAnimator.setDuration(1200);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.start();
        // Only fa sets the title, the cancel text and the custom font; any other value, including
        // the default en, sets just the description and button text and leaves the rest as the
        // layout defines them.
        if (Preferences.getString("app_language", "en").equals("fa")) {
            titleView.setText("زمان اتصال شما محدود شده است");
            clickButton.setText(TextResources.buttonFa);
            cancelView.setText("لغو");
            descriptionView.setText(TextResources.descriptionFa);
            titleView.setTypeface(typeface);
            clickButton.setTypeface(typeface);
            cancelView.setTypeface(typeface);
            descriptionView.setTypeface(typeface);
        } else {
            descriptionView.setText(TextResources.descriptionEn);
            clickButton.setText(TextResources.buttonEn);
        }
        // This is written each time the dialog is built, before the user clicks anything.
        Preferences.putString("IS_CONNECTION_ON_SUPER", Boolean.FALSE.toString());
        clickButton.setOnClickListener(new ConnectionTimeClickListener(this, fragmentActivity, serverSwitchHandler));
        appDialog.findViewById(R.id.dct_cancel).setOnClickListener(new CloseClickListener(6, this));
        appDialog.setCancelable(true);
        appDialog.show();
    }
}
