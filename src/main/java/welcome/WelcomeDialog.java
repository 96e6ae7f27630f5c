package welcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.vpn.magnet.R;

/**
 * The first-open welcome. The constructor builds and shows it; only its button closes it, which
 * records the first open (DialogButtonListener action 0).
 */
public final class WelcomeDialog {
    public final AlertDialog dialog;

    public WelcomeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_welcome, null);
        this.dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).setView(view).setCancelable(false).create();
        view.findViewById(R.id.dw_btn_ok).setOnClickListener(new DialogButtonListener(this, 0, activity));
        this.dialog.show();
    }
}
