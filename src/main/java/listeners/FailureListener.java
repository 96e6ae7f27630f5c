/*
 * Implements both consent failure callbacks in one class; whichever fires writes an error log
 * under the Consent tag with the action number and the error's code and text.
 */
package listeners;

import android.util.Log;

import app.data.CodeMessage;

import consent.OnConsentFormLoadFailureListener;
import consent.OnConsentInfoUpdateFailureListener;

/**
 * Consent failures only get logged: 4 for the info update, 5 for the form load.
 */
public final class FailureListener implements OnConsentInfoUpdateFailureListener, OnConsentFormLoadFailureListener {
    public final int action;

    public FailureListener(int action) {
        this.action = action;
    }

    @Override
    public final void onConsentInfoUpdateFailure(CodeMessage error) {
        // The error's code and text fields are read directly, so a null error throws here.
        Log.e("Consent", "info update failed (" + action + "): " + error.code + " " + error.text);
    }

    @Override
    public final void onConsentFormLoadFailure(CodeMessage error) {
        Log.e("Consent", "form load failed (" + action + "): " + error.code + " " + error.text);
    }
}
