/*
 * Runnable that starts one round of the disconnect title typing on a dialog. Steps 0 to 3 type the
 * Persian title, and any other step, including 4 and up and negative values, types the English
 * one. Within each group the steps do the same work; the number only tells the rounds apart.
 */
package app.dialog;

public final class DisconnectStepRunnable implements Runnable {
    public final int step;
    public final DisconnectDialog dialog;

    public DisconnectStepRunnable(DisconnectDialog disconnectDialog, int step) {
        this.step = step;
        this.dialog = disconnectDialog;
    }

    @Override
    public final void run() {
        int step = this.step;
        DisconnectDialog disconnectDialog = this.dialog;
        // DisconnectClickListener posts steps 0 to 3 for a Persian locale and 4 to 7 otherwise, so
        // the group alone chooses the language.
        switch (step) {
            case 0:
                DisconnectDialog.typeSecondTitle(disconnectDialog.titleView);
                return;
            case 1:
                DisconnectDialog.typeSecondTitle(disconnectDialog.titleView);
                return;
            case 2:
                DisconnectDialog.typeSecondTitle(disconnectDialog.titleView);
                return;
            case 3:
                DisconnectDialog.typeSecondTitle(disconnectDialog.titleView);
                return;
            case 4:
                DisconnectDialog.typeFirstTitle(disconnectDialog.titleView);
                return;
            case 5:
                DisconnectDialog.typeFirstTitle(disconnectDialog.titleView);
                return;
            case 6:
                DisconnectDialog.typeFirstTitle(disconnectDialog.titleView);
                return;
            default:
                DisconnectDialog.typeFirstTitle(disconnectDialog.titleView);
                return;
        }
    }
}
