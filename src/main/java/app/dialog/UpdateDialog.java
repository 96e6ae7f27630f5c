/*
 * Decides from a remote config whether to offer an app update and, if so, shows a non-cancelable
 * update dialog. The constructor reads the version_details object and the button URL, then calls
 * shouldShow and, when it returns true, showDialog. shouldShow compares the installed version from
 * currentVersionName with latest_version through isOlder, and both buttons go to
 * UpdateDialogClickListener. A missing key or any other exception during construction is
 * swallowed, so no dialog appears.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vpn.magnet.R;

import java.util.Random;

import storage.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateDialog {
    /**
     * The field is static, so each new UpdateDialog replaces the URL that every update listener
     * reads.
     */
    public static String updateUrl;
    public final Activity activity;
    public AlertDialog dialog;
    public JSONObject versionDetails;

    public UpdateDialog(FragmentActivity fragmentActivity, JSONObject config) {
        this.activity = fragmentActivity;
        try {
            JSONObject details = config.getJSONObject("version_details");
            this.versionDetails = details;
            updateUrl = details.getString("update_button_event_url");
            if (shouldShow()) {
                showDialog();
            }
        } catch (Exception ignored) {
        }
    }

    public static String currentVersionName() {
        String versionName;
        String fullVersion = Preferences.versionName;
        // Only the text before the first dash is kept, so 2.5-beta becomes 2.5.
        if (fullVersion.contains("-")) {
            versionName = Preferences.versionName.split("-")[0];
        } else {
            versionName = fullVersion;
        }
        // The @ split is taken from the full name, so when both marks are present this split
        // decides the result.
        if (Preferences.versionName.contains("@")) {
            versionName = Preferences.versionName.split("@")[0];
        }
        return versionName;
    }

    public final void showDialog() throws JSONException {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialog);
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_update, null);
        builder.setView(dialogView);
        TextView titleView = dialogView.findViewById(R.id.du_update_title);
        TextView descriptionView = dialogView.findViewById(R.id.du_update_description);
        TextView versionView = dialogView.findViewById(R.id.du_update_version);
        TextView sizeView = dialogView.findViewById(R.id.du_update_size);
        // getString throws JSONException for any missing key, so the dialog is never built and the
        // constructor's catch is reached.
        titleView.setText(versionDetails.getString("update_title"));
        descriptionView.setText(versionDetails.getString("update_details"));
        versionView.setText("New version : " + versionDetails.getString("latest_version"));
        sizeView.setText("Update Size : " + versionDetails.getString("update_size") + " MB");
        // A forced update hides the later button, and because the dialog is not cancelable it can
        // then be left only through the update now button.
        if (versionDetails.getString("force_update_enabled").equals("true")) {
            dialogView.findViewById(R.id.du_update_later).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.du_update_later).setOnClickListener(new UpdateDialogClickListener(this, 0));
        dialogView.findViewById(R.id.du_update_now).setOnClickListener(new UpdateDialogClickListener(this, 1));
        builder.setCancelable(false);
        AlertDialog create = builder.create();
        // The dialog is stored so that the later button's listener can dismiss it.
        this.dialog = create;
        create.show();
    }

    /**
     * Compares dotted versions part by part as whole numbers, a missing part counting as 0, so
     * "2.9" is older than "2.10". A part that is not a number throws NumberFormatException.
     */
    public static boolean isOlder(String installed, String latest) {
        String[] installedParts = installed.split("\\.");
        String[] latestParts = latest.split("\\.");
        // Equal versions run through the whole loop and return false: 1.2 against 1.2.0 compares
        // 1, 2 and 0 on both sides.
        for (int i = 0; i < Math.max(installedParts.length, latestParts.length); i++) {
            int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            if (installedPart != latestPart) {
                return installedPart < latestPart;
            }
        }
        return false;
    }

    public final boolean shouldShow() {
        boolean picked;
        JSONObject jSONObject = this.versionDetails;
        try {
            // "enable" shows the dialog when the installed version is lower, compared number by
            // number, e.g. 2.9 < 2.10. If either value has a part that is not a number, e.g.
            // "1.2b", any string difference shows it.
            if (jSONObject.getString("update_show_status").equals("enable")) {
                String string = jSONObject.getString("latest_version");
                String currentVersionName = currentVersionName();
                try {
                    if (isOlder(currentVersionName, string)) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    if (!string.equals(currentVersionName)) {
                        return true;
                    }
                    return false;
                }
            } else if (jSONObject.getString("update_show_status").equals("random")) {
                // nextInt(10) returns 0 to 9, and five of those ten values are even, so the
                // version check is reached about half the time.
                if (new Random().nextInt(10) % 2 == 0) {
                    picked = true;
                } else {
                    picked = false;
                }
                if (picked) {
                    String latestVersion = jSONObject.getString("latest_version");
                    String installedVersion = currentVersionName();
                    try {
                        // This is the same comparison and fallback as in the enable branch.
                        if (isOlder(installedVersion, latestVersion)) {
                            return true;
                        }
                        return false;
                    } catch (Exception e) {
                        if (!latestVersion.equals(installedVersion)) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any other status value, a missing key or an odd random draw ends here, so nothing is
        // shown.
        return false;
    }
}
