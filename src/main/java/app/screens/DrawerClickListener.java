package app.screens;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerClickListener implements View.OnClickListener {
    public final int mode;

    public DrawerClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        View drawerView = null;

        switch (this.mode) {
            case 0:
                // Mode 0 closes the drawers when the start drawer is open and opens it otherwise;
                // other modes only close them when it is open.
                drawerView = HomeFragment.drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView))
                    HomeFragment.drawerLayout.closeDrawers();
                else
                    HomeFragment.drawerLayout.openDrawer();

                return;
            default:
                drawerView = HomeFragment.drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView))
                    HomeFragment.drawerLayout.closeDrawers();
                return;
        }
    }
}
