// Stand-in for the consent SDK's consent form: load reports the loaded form to the success listener on the main
// thread.
package consent;

public final class FormLoadTask {
    public final FormData form;

    public FormLoadTask(FormData form) {
        this.form = form;
    }

    public final void load(OnConsentFormLoadSuccessListener success, OnConsentFormLoadFailureListener failure) {
        MainThread.handler.post(() -> success.onConsentFormLoadSuccess(this));
    }
}
