// Stand-in for the consent SDK's UserMessagingPlatform.OnConsentFormLoadSuccessListener.
package consent;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(FormLoadTask form);
}
