/*
 * Sets one Typeface, loaded from the app's assets, on any TextView. The Typeface is kept in a
 * static field and reused for every later call in the process.
 */
package com.taldevo.LEDflashlight.media;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelper {

    private static Typeface customFont;

    /**
     * Gives the view the app's font, the same asset the screen light uses. The font is read once.
     */
    public static void applyCustomFont(Context context, TextView view) {
        if (customFont == null) {
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        }
        view.setTypeface(customFont);
    }
}
