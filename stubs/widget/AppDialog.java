// Stand-in for the library dialog class the app's dialogs are built on (an AppCompat/Material dialog): the
// framework Dialog.
package widget;

import android.app.Dialog;
import android.content.Context;

public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
    }
}
