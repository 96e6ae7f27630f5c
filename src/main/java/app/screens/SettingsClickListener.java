/*
 * Routes every SettingsFragment button through one action code: 0 saves the kill-switch state, 1
 * resets both DNS fields, 2 saves the DNS fields, and any other code navigates back through the
 * host activity.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import app.config.RemoteConfig;
import storage.Preferences;

import com.dratanix.app.MainActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;

    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentAction = this.action;
        SettingsFragment settingsFragment = this.fragment;
        switch (currentAction) {
            case 0:
                // Stored as the string "true" or "false", the same form SettingsFragment compares
                // against when it sets the switch.
                Preferences.putString("KillSwitch", settingsFragment.killSwitch.isChecked() ? "true" : "false");
                return;
            case 1:
                try {
                    settingsFragment.firstDnsEdit.setText(RemoteConfig.settings.getJSONObject("server_setting_details").getString("default_first_dns"));
                    settingsFragment.secondDnsEdit.setText(RemoteConfig.settings.getJSONObject("server_setting_details").getString("default_second_dns"));
                    Preferences.editor.remove("FirstCustomDNS").apply();
                    Preferences.editor.remove("SecondCustomDNS").apply();
                    return;
                } catch (Exception unused) {
                    settingsFragment.firstDnsEdit.setText("8.8.8.8");
                    settingsFragment.secondDnsEdit.setText("1.1.1.1");
                    Preferences.editor.remove("FirstCustomDNS").apply();
                    Preferences.editor.remove("SecondCustomDNS").apply();
                    return;
                }
            case 2:
                // Each field is saved only if Preferences.isValidIp accepts it; a rejected field
                // keeps its earlier stored value, yet the toast appears either way.
                if (Preferences.isValidIp(settingsFragment.firstDnsEdit.getText().toString())) {
                    Preferences.putString("FirstCustomDNS", settingsFragment.firstDnsEdit.getText().toString());
                }
                if (Preferences.isValidIp(settingsFragment.secondDnsEdit.getText().toString())) {
                    Preferences.putString("SecondCustomDNS", settingsFragment.secondDnsEdit.getText().toString());
                }
                Toast.makeText(settingsFragment.requireContext(), "New DNS settings have been saved.", Toast.LENGTH_SHORT).show();
                return;
            default:
                ((MainActivity) settingsFragment.mainActivity).navigateBack();
                return;
        }
    }
}
