/*
 * Collects the contact form when the send button is tapped and sends it as an API request off the
 * main thread. The owning ContactUsFragment supplies the views and its progress dialog. The five
 * checkboxes become "true"/"false" strings in the ApiParams.params map alongside the two text
 * fields. A RequestTask on a new thread then sends that map to the API URL chosen by the stored
 * URL_INDEX and reports back through an ApiCallback tied to the fragment.
 */
package app.screens;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.api.ApiCallback;
import app.api.ApiParams;
import storage.Preferences;
import app.http.RequestTask;

public final class ContactSubmitListener implements View.OnClickListener {
    public final ContactUsFragment fragment;


    public final CheckBox connectionBox;
    public final CheckBox serversBox;
    public final CheckBox crashBox;
    public final CheckBox speedBox;
    public final CheckBox adsBox;
    public final EditText descriptionField;
    public final EditText emailField;

    public ContactSubmitListener(ContactUsFragment fragment, CheckBox speedBox, CheckBox connectionBox, CheckBox adsBox, CheckBox crashBox, CheckBox serversBox, EditText descriptionField, EditText emailField) {
        this.fragment = fragment;
        this.speedBox = speedBox;
        this.connectionBox = connectionBox;
        this.adsBox = adsBox;
        this.crashBox = crashBox;
        this.serversBox = serversBox;
        this.descriptionField = descriptionField;
        this.emailField = emailField;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is shown before any value is read, and nothing in this method hides it again.
        fragment.progressDialog.show();

        FragmentActivity activity = fragment.requireActivity();
        boolean speedIssue = speedBox.isChecked();
        boolean connectionIssue = connectionBox.isChecked();
        boolean adsIssue = adsBox.isChecked();
        boolean crashIssue = crashBox.isChecked();
        boolean serversIssue = serversBox.isChecked();
        String description = descriptionField.getText().toString();
        String email = emailField.getText().toString();
        ApiCallback callback = new ApiCallback(24, fragment);
        // This writes into the map held by ApiParams.params itself, not a copy, so the map is
        // shared with its other users.
        HashMap params = ApiParams.params;
        params.put("action", "contact");
        params.put("speed_issue", speedIssue ? "true" : "false");
        params.put("connection_issue", connectionIssue ? "true" : "false");
        params.put("ads_issue", adsIssue ? "true" : "false");
        params.put("servers_issue", serversIssue ? "true" : "false");
        // The crash checkbox is sent under the application_issue key, not under a crash key.
        params.put("application_issue", crashIssue ? "true" : "false");
        // Description and email go out exactly as typed, empty strings included; no check happens
        // in this method.
        params.put("description", description);
        params.put("email", email);

        SharedPreferences preferences = Preferences.store;
        // URL_INDEX defaults to 0 and must be a valid index into Preferences.apiUrls, or the
        // array lookup throws.
        int urlIndex = preferences.getInt("URL_INDEX", 0);
        String apiEndpoint = Preferences.apiUrls[urlIndex];
        // The request runs on a new thread so the click returns at once; the activity and callback
        // travel with the task.
        new Thread(new RequestTask(apiEndpoint, params, activity, callback, 1)).start();

    }
}
