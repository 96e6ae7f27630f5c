/*
 * Runnable for one step of the title typing: each step replaces or extends a TextView's text by
 * one character. Steps 0 to 14 build the English title and steps 15 to 29 the Persian one, in the
 * order DisconnectDialog posts them rather than in numeric order.
 */
package app.dialog;

import android.widget.TextView;

public final class TypeCharRunnable implements Runnable {
    public final int step;
    public final TextView view;

    public TypeCharRunnable(TextView textView, int i) {
        this.step = i;
        this.view = textView;
    }

    @Override
    public final void run() {
        int step = this.step;
        TextView textView = this.view;
        switch (step) {
            // Step 0 uses setText rather than append, so each English round starts from an empty
            // title, whatever an earlier round left behind.
            case 0:
                textView.setText("D");
                return;
            case 1:
                textView.append("i");
                return;
            case 2:
                textView.append("g");
                return;
            case 3:
                textView.append(".");
                return;
            // Steps 3 to 5 add three dots after the last letter; they are given delays of 1500,
            // 1600 and 1700 ms.
            case 4:
                textView.append(".");
                return;
            case 5:
                textView.append(".");
                return;
            case 6:
                textView.append("i");
                return;
            case 7:
                textView.append("s");
                return;
            case 8:
                textView.append("c");
                return;
            case 9:
                textView.append("o");
                return;
            case 10:
                textView.append("n");
                return;
            case 11:
                textView.append("n");
                return;
            case 12:
                textView.append("e");
                return;
            case 13:
                textView.append("c");
                return;
            case 14:
                textView.append("t");
                return;
            // Step 15 also uses setText, so each Persian round starts over in the same way.
            case 15:
                textView.setText("د");
                return;
            case 16:
                textView.append("ا");
                return;
            case 17:
                textView.append("ت");
                return;
            case 18:
                textView.append("ص");
                return;
            case 19:
                textView.append("ا");
                return;
            case 20:
                textView.append("ل");
                return;
            case 21:
                textView.append(".");
                return;
            case 22:
                textView.append(".");
                return;
            // Step 23 is the last Persian step, posted at 1800 ms, so that title also ends in
            // three dots.
            case 23:
                textView.append(".");
                return;
            case 24:
                textView.append("ر");
                return;
            case 25:
                textView.append("ح");
                return;
            case 26:
                textView.append("ا");
                return;
            case 27:
                textView.append("ل");
                return;
            case 28:
                textView.append(" ");
                return;
            // Step 29 and any value outside 0 to 28 end up here.
            default:
                textView.append("ق");
                return;
        }
    }
}
