/*
 * Thin wrapper over the app's default SharedPreferences for boolean and string settings. Each
 * getInstance call builds a new wrapper. Boolean reads fall back to false unless a default is
 * given. Puts use commit, which blocks the calling thread until the write is done.
 */
package com.taldevo.LEDflashlight.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings. Every instance reads and writes the same preferences, and each put
 * is written at once.
 */
public class PrefsManager {

    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // Bound to the application context, which outlives any screen that asks for an instance.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Gives "" for a key that was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
