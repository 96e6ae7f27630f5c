/*
 * Sends a stop command by broadcasting a SERVICE_COMMAND_INTENT that carries
 * ServiceCommand.STOP_SERVICE; both action codes send the same broadcast.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;

import v2ray.ServiceCommand;

public final class StopServiceRunnable implements Runnable {

    public final int action;

    public final PreConnectFragment fragment;

    public StopServiceRunnable(PreConnectFragment preConnectFragment, int action) {
        this.action = action;
        this.fragment = preConnectFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Chosen before the switch because both branches send this same command.
        ServiceCommand serviceCommand = ServiceCommand.STOP_SERVICE;
        int currentAction = this.action;
        PreConnectFragment preConnectFragment = this.fragment;
        switch (currentAction) {
            case 0:
                Context applicationContext = preConnectFragment.requireContext().getApplicationContext();
                Intent intent = new Intent("SERVICE_COMMAND_INTENT");
                // setPackage limits delivery to receivers in this app's own package. The
                // application context is used, but requireContext still throws if the fragment is
                // detached when run is called.
                intent.setPackage(applicationContext.getPackageName());
                intent.putExtra("SERVICE_COMMAND", serviceCommand);
                applicationContext.sendBroadcast(intent);
                return;
            default:
                Context appContext = preConnectFragment.requireContext().getApplicationContext();
                Intent stopIntent = new Intent("SERVICE_COMMAND_INTENT");
                stopIntent.setPackage(appContext.getPackageName());
                stopIntent.putExtra("SERVICE_COMMAND", serviceCommand);
                appContext.sendBroadcast(stopIntent);
                return;
        }
    }
}
