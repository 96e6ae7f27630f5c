package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

/**
 * The drawer's listener. Opening and closing are done by DrawerLayout itself, so nothing more
 * happens here.
 */
public final class DrawerToggle implements DrawerLayout.DrawerListener {
    public final FragmentActivity activity;
    public final DrawerLayout drawerLayout;

    public DrawerToggle(FragmentActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }
}
