/*
 * Drawer-open listener that keeps a reference to the activity but takes no action when the drawer
 * opens.
 */
package com.taldevo.LEDflashlight;

import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final FlashActivity activity;

    DrawerOpenListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
    }
}
