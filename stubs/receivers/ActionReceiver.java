// Stand-in for the VPN core library's state receiver: keeps ServiceConfig.connectionState from each broadcast.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import v2ray.ConnectionState;
import v2ray.ServiceConfig;

public final class ActionReceiver extends BroadcastReceiver {
    public final int selector;

    public ActionReceiver(int selector) {
        this.selector = selector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceConfig.connectionState = (ConnectionState) intent.getSerializableExtra("STATE");
    }
}
