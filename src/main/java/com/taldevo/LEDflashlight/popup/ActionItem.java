/*
 * Plain holder for one popup entry. Its fields are package-private and final, and QuickAction
 * reads them when it builds the row and when the row is clicked.
 */
package com.taldevo.LEDflashlight.popup;

import android.graphics.drawable.Drawable;

/**
 * One choice of a QuickAction: the id its listener is told, the title and icon it shows.
 */
public class ActionItem {

    final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
