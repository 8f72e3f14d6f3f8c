package com.taldevo.LEDflashlight.media;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelper {

    /**
     * Gives the view the app's font, the same asset the screen light uses.
     */
    public static void applyCustomFont(Context context, TextView view) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
    }
}
