// Stand-in for AndroidX AppCompatDialog, the dialog the app's dialogs are built on: the framework Dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
