// Stand-in for the consent SDK's form sub-component: loadTaskProvider provides the consent form.
package forms;

import consent.LazyProvider;

public final class FormComponent {
    public final LazyProvider loadTaskProvider;

    public FormComponent(LazyProvider loadTaskProvider) {
        this.loadTaskProvider = loadTaskProvider;
    }
}
