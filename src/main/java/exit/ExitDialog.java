package exit;

import android.app.Activity;
import android.app.AlertDialog;

import app.dialog.DialogButtonListener;

import com.vpn.magnet.R;

/**
 * Asks before leaving the app; the constructor shows the dialog. Yes finishes the activity, no
 * dismisses.
 */
public final class ExitDialog {
    public final AlertDialog dialog;

    public ExitDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
        builder.setMessage(R.string.exit_text);
        builder.setPositiveButton(R.string.yes_exit, null);
        builder.setNegativeButton(R.string.no_cancel, null);
        builder.setCancelable(true);
        (this.dialog = builder.create()).show();
        // Set after show, so the click goes to DialogButtonListener instead of the builder's dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(this, 2, activity));
    }
}
