// Stand-in for the consent SDK's UserMessagingPlatform.OnConsentFormLoadFailureListener.
package consent;

import app.data.CodeMessage;

public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(CodeMessage error);
}
