package com.dravilin.gocash.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in one SharedPreferences file, which Android keeps once per process.
 * getString returns "" for a key never set, so the screens can call equals and isEmpty on it.
 */
public class Preferences {

    private final SharedPreferences sharedPreferences;

    private Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("gocash", Context.MODE_PRIVATE);
    }

    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
