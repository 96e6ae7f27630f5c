// Stand-in for the consent SDK's ConsentInformation: requested is set under lock before an update runs on the
// dispatcher; consent is never required here, so no form is available.
package consent;

import requests.RequestDispatcher;

public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean requested;
    public final RequestDispatcher dispatcher;

    public ConsentInfo(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final boolean isConsentFormAvailable() {
        return false;
    }
}
