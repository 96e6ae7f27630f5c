package app.action;

import app.screens.HomeFragment;
import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;

/**
 * Runs after the "main_open_servers_list" placement and opens the server list over Home.
 */
public final class OpenServersAction implements Runnable {
    public final HomeFragment fragment;

    public OpenServersAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((MainActivity) fragment.mainActivity).replaceFragment(fragment, new ServersFragment(), "ServersFragment", false);
    }
}
