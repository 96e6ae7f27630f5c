package prompt;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogButtonListener;
import app.host.MainHost;

import com.vpn.magnet.R;

/**
 * The prompt shown when the connection is ready. The constructor builds and shows it; only its
 * button closes it: it runs action, goes back to Home and closes (DialogButtonListener action 1).
 */
public final class PromptDialog {
    public final MainHost host;
    public final AlertDialog dialog;

    public PromptDialog(FragmentActivity fragmentActivity, Runnable action) {
        this.host = (MainHost) fragmentActivity;
        View view = fragmentActivity.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        this.dialog = new AlertDialog.Builder(fragmentActivity, R.style.AlertDialog).setView(view).setCancelable(false).create();
        view.findViewById(R.id.dp_btn_ok).setOnClickListener(new DialogButtonListener(this, 1, action));
        this.dialog.show();
    }
}
