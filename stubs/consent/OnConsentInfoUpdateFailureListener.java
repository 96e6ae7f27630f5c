// Stand-in for the consent SDK's ConsentInformation.OnConsentInfoUpdateFailureListener.
package consent;

import app.data.CodeMessage;

public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(CodeMessage error);
}
