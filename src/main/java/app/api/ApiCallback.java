package app.api;

import android.widget.Toast;

import app.screens.ContactUsFragment;

/**
 * Receives the outcome of a request on the UI thread. Mode 24 ends the contact form's send: the
 * progress dialog closes and a toast tells the outcome.
 */
public final class ApiCallback {
    public final int mode;
    public final ContactUsFragment fragment;

    public ApiCallback(int mode, ContactUsFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onResult(boolean success, String message) {
        fragment.progressDialog.dismiss();
        if (success) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.requireContext(), "Sending failed, please try again later.", Toast.LENGTH_LONG).show();
        }
    }
}
