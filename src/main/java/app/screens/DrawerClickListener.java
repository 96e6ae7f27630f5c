package app.screens;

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
                // 8388611 is Gravity.START. Mode 0 calls d() when the start drawer is open and t()
                // otherwise; other modes only call d() when it is open.
                drawerView = HomeFragment.drawerLayout.findDrawerWithGravity(8388611);
                if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView))
                    HomeFragment.drawerLayout.closeDrawers();
                else
                    HomeFragment.drawerLayout.openDrawer();

                return;
            default:
                drawerView = HomeFragment.drawerLayout.findDrawerWithGravity(8388611);
                if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView) == true)
                    HomeFragment.drawerLayout.closeDrawers();
                return;
        }
    }
}
