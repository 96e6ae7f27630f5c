/*
 * Builds the disconnect confirmation dialog and the typing animation that its title plays while
 * disconnecting. The constructor inflates the layout, colours the buttons and prepares an endless
 * rotation for the process image. It also wires the yes button to DisconnectClickListener and the
 * no button to CloseClickListener, but it does not show the dialog. The two static methods type an
 * English or a Persian title one letter at a time, and dismissDialog stops the rotation and closes
 * the dialog.
 */
package app.dialog;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vpn.magnet.R;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDialog;

public final class DisconnectDialog {
    public final AppCompatDialog dialog;
    public final TextView titleView;
    /**
     * DisconnectClickListener starts this animation on the process image, and dismissDialog clears
     * it.
     */
    public final RotateAnimation rotateAnimation;
    public final ImageView processImage;

    public DisconnectDialog(FragmentActivity fragmentActivity, Runnable fragmentTask) {
        AppCompatDialog appDialog = new AppCompatDialog(fragmentActivity);
        this.dialog = appDialog;
        appDialog.setContentView(R.layout.dialog_new_diconnect);
        this.titleView = appDialog.findViewById(R.id.dbt_title);
        Button yesButton = appDialog.findViewById(R.id.dyn_btn_yes);
        Button noButton = appDialog.findViewById(R.id.dyn_btn_no);
        yesButton.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.white));
        noButton.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.regent_st_blue));
        this.titleView.setText(fragmentActivity.getResources().getString(R.string.boost_time_title));
        appDialog.setCancelable(true);
        this.processImage = appDialog.findViewById(R.id.dbt_iv_process);
        // One full turn around the image centre, from 0 to 359 degrees, every 1300 ms at constant
        // speed, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation = rotateAnimation;
        rotateAnimation.setDuration(1300L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        yesButton.setOnClickListener(new DisconnectClickListener(this, yesButton, noButton, fragmentActivity, fragmentTask));
        noButton.setOnClickListener(new CloseClickListener(9, this));
    }

    public static void typeFirstTitle(TextView textView) {
        // Step 0 replaces the text, which clears any earlier round, and every later step appends.
        // The steps go in the listed order 0, 6 to 14, then 1 to 5, with delays rising by 100 ms
        // from 200 to 1700 ms.
        Handler handler = TypingChain.post(textView, 0, new Handler(), 200L);
        handler = TypingChain.post(textView, 6, handler, 400L);
        handler = TypingChain.post(textView, 7, handler, 500L);
        handler = TypingChain.post(textView, 8, handler, 600L);
        handler = TypingChain.post(textView, 9, handler, 700L);
        handler = TypingChain.post(textView, 10, handler, 800L);
        handler = TypingChain.post(textView, 11, handler, 900L);
        handler = TypingChain.post(textView, 12, handler, 1000L);
        handler = TypingChain.post(textView, 13, handler, 1100L);
        handler = TypingChain.post(textView, 14, handler, 1200L);
        handler = TypingChain.post(textView, 1, handler, 1300L);
        handler = TypingChain.post(textView, 2, handler, 1400L);
        handler = TypingChain.post(textView, 3, handler, 1500L);
        handler = TypingChain.post(textView, 4, handler, 1600L);
        handler.postDelayed(new TypeCharRunnable(textView, 5), 1700L);
    }

    public static void typeSecondTitle(TextView textView) {
        // Step 15 replaces the text, and steps 24 to 29 follow at 100 ms intervals.
        // AppendCharRunnable steps 0 to 2 fill 800 to 1000 ms on their own handlers. A new chain
        // then types 16 to 22 from 1100 ms, and step 23 ends the round at 1800 ms.
        Handler handler = TypingChain.post(textView, 15, new Handler(), 100L);
        handler = TypingChain.post(textView, 24, handler, 200L);
        handler = TypingChain.post(textView, 25, handler, 300L);
        handler = TypingChain.post(textView, 26, handler, 400L);
        handler = TypingChain.post(textView, 27, handler, 500L);
        handler = TypingChain.post(textView, 28, handler, 600L);
        handler = TypingChain.post(textView, 29, handler, 700L);
        handler.postDelayed(new AppendCharRunnable(textView, 0), 800L);
        new Handler().postDelayed(new AppendCharRunnable(textView, 1), 900L);
        new Handler().postDelayed(new AppendCharRunnable(textView, 2), 1000L);
        handler = TypingChain.post(textView, 16, new Handler(), 1100L);
        handler = TypingChain.post(textView, 17, handler, 1200L);
        handler = TypingChain.post(textView, 18, handler, 1300L);
        handler = TypingChain.post(textView, 19, handler, 1400L);
        handler = TypingChain.post(textView, 20, handler, 1500L);
        handler = TypingChain.post(textView, 21, handler, 1600L);
        handler = TypingChain.post(textView, 22, handler, 1700L);
        handler.postDelayed(new TypeCharRunnable(textView, 23), 1800L);
    }

    public final void dismissDialog() {
        try {
            // Clearing the animation stops the rotation before the dialog closes; any exception
            // from either step is ignored.
            if (this.rotateAnimation != null) {
                this.processImage.clearAnimation();
            }
            this.dialog.dismiss();
        } catch (Exception ignored) {}
    }
}
