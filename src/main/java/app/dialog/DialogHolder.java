/*
 * Mutable pair of an alert dialog and the frame that holds its native ad.
 */
package app.dialog;

import android.app.AlertDialog;
import android.widget.FrameLayout;

public final class DialogHolder {
    public AlertDialog dialog;
    public FrameLayout nativeAdsHolder;
}
