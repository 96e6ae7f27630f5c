/*
 * Shows the log text stored under the LOGS preference in an editable box, with clear and copy
 * buttons handled by LogClickListener; appendLog is the static entry point for adding lines.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import storage.Preferences;

import com.vpn.magnet.R;

public class LogFragment extends Fragment
{
    public View rootView;
    public EditText logsText;
    public Button copyButton, clearButton;
    public static final int ACTION_CLEAR = 0;

    public LogFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        rootView = inflater.inflate(R.layout.fragment_log, container, false);

        logsText = rootView.findViewById(R.id.et_logs_data);
        copyButton = rootView.findViewById(R.id.btn_copy);
        clearButton = rootView.findViewById(R.id.btn_clear);

        logsText.setText(Preferences.getString("LOGS", ""));
        clearButton.setOnClickListener(new LogClickListener(this, ACTION_CLEAR));
        copyButton.setOnClickListener(new LogClickListener(this, 1));
        return rootView;
    }

    /**
     * Each entry becomes one line, "title => description"; for example, appendLog("A", "b") on an
     * empty log stores "A => b\n". The whole history is read and rewritten on every call.
     */
    public static void appendLog(String title, String description) {
        final String previousLogs = Preferences.getString("LOGS", "");
        Preferences.putString("LOGS", previousLogs + title + " => " + description + "\n");
    }
}
