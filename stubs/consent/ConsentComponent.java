// Stand-in for the consent SDK's internal component (one per application): providers of the consent information and
// of the form loader.
package consent;

import android.content.Context;

import forms.FormBuilder;

import requests.RequestDispatcher;

public final class ConsentComponent {
    private static ConsentComponent instance;

    public final LazyProvider consentInfo;
    public final LazyProvider formLoader;

    private ConsentComponent() {
        consentInfo = new LazyProvider(() -> new ConsentInfo(new RequestDispatcher()));
        formLoader = new LazyProvider(() -> new FormLoader(new LazyProvider(FormBuilder::new)));
    }

    public static synchronized ConsentComponent from(Context context) {
        if (instance == null) {
            instance = new ConsentComponent();
        }
        return instance;
    }
}
