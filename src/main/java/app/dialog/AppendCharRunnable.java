/*
 * Runnable that appends one fixed character to a TextView, chosen by step: 0 and 1 each give a
 * letter and any other step gives a space; DisconnectDialog posts steps 0 to 2 in the middle of
 * its second title.
 */
package app.dialog;

import android.widget.TextView;

public final class AppendCharRunnable implements Runnable {
    public final int step;
    public final TextView view;

    public AppendCharRunnable(TextView textView, int i) {
        this.step = i;
        this.view = textView;
    }

    @Override
    public final void run() {
        int i = this.step;
        TextView textView = this.view;
        switch (i) {
            case 0:
                textView.append("ط");
                return;
            case 1:
                textView.append("ع");
                return;
            default:
                textView.append(" ");
                return;
        }
    }
}
