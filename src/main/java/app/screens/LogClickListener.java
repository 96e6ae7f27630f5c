/*
 * Handles the two log-screen buttons for a LogFragment: action 0 deletes the stored LOGS entry and
 * empties the text box, and any other code copies the stored log to the clipboard and confirms
 * with a toast.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import storage.Preferences;

public final class LogClickListener implements View.OnClickListener {

    public final int action;

    public final LogFragment fragment;

    public LogClickListener(LogFragment logFragment, int action) {
        this.action = action;
        this.fragment = logFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentAction = this.action;
        LogFragment logFragment = this.fragment;
        switch (currentAction) {
            case 0:
                Preferences.editor.remove("LOGS").apply();
                logFragment.logsText.setText("");
                return;
            default:
                ((ClipboardManager) logFragment.requireActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", Preferences.getString("LOGS", "")));
                Toast.makeText(logFragment.requireContext(), "Copied to clipboard!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
