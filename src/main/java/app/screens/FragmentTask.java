/*
 * Runnable that performs one UI action on a HomeFragment, chosen by the action code given at
 * construction, so other classes can post it to the UI thread or a Handler. Codes 0, 1 and 6
 * refresh the connection UI, 3 shows the stored end time and 4 sets state 100. Code 5 shows the
 * disconnect dialog, whose own follow-up is code 6, and code 2 stops the tunnel and the service.
 * Any other code, such as the 7 posted by ServerSwitchHandler, updates the server info.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;

import app.vpn.ConnectionWorker;

import app.dialog.DisconnectDialog;
import app.model.ServerState;
import v2ray.ServiceCommand;

public final class FragmentTask implements Runnable {
    public final int action;
    public final HomeFragment fragment;

    public FragmentTask(HomeFragment h, int action){
        this.action =action;
        this.fragment = h;
    }


    @Override
    public final void run() {

        switch (this.action) {
            case 3:
                fragment.endTimerText.setText(ServerState.endTimeText);
                break;
            case 6:
            case 1:
                fragment.refreshConnectionUi();
                return;
            // Action 7, posted by ServerSwitchHandler.handleServerChange, has no case of its own
            // and ends here.
            default:
                fragment.updateServerInfo();
                return;
            case 5:
                // The dialog gets a new task with code 6, which comes back through this switch and
                // refreshes the connection UI.
                DisconnectDialog disconnectDialog = new DisconnectDialog(fragment.requireActivity(), new FragmentTask(fragment,6));
                try {
                    disconnectDialog.processImage.setAnimation(disconnectDialog.rotateAnimation);
                    disconnectDialog.dialog.show();
                } catch (Exception r) {
                }
                break;
            case 0:
                fragment.refreshConnectionUi();
                return;
            case 4:
                fragment.setState(100);
                return;
            case 2:
                try {

                    // Stop order: clear hasStarted, stop the tunnel worker and interrupt its thread,
                    // broadcast STOP_SERVICE, then set state 100.
                    fragment.hasStarted = false;


                    ConnectionWorker tunnel = fragment.vpnTunnel;
                    if (tunnel != null) {
                        // Stopping the worker has its own catch, so a failure there still lets the
                        // broadcast and the state change run.
                        try {
                            tunnel.stopped = true;
                            tunnel.thread.interrupt();
                        } catch (Exception ignored) {
                        }
                    }
                    Context context = fragment.requireContext().getApplicationContext();
                    Intent intent = new Intent("SERVICE_COMMAND_INTENT");
                    // Setting the package keeps the broadcast within this app.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("SERVICE_COMMAND", ServiceCommand.STOP_SERVICE);
                    context.sendBroadcast(intent);




                    fragment.setState(100);

                } catch (Exception ignored) {
                }
                break;
        }
    }

}
