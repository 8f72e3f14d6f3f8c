/*
 * Drawer-close listener that keeps a reference to the activity but does nothing when the drawer
 * closes.
 */
package com.taldevo.LEDflashlight;

import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final FlashActivity activity;

    DrawerCloseListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
    }
}
