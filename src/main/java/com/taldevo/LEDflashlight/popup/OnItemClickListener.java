/*
 * Called by QuickAction with the tapped row's position and action id.
 */
package com.taldevo.LEDflashlight.popup;

public interface OnItemClickListener {

    void onItemClick(QuickAction source, int pos, int actionId);
}
