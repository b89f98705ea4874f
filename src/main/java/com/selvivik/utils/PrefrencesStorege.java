package com.selvivik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PrefrencesStorege
 * <p>
 * Keeps the app's settings and session (token, phone, chosen outlet, address) in SharedPreferences.
 * A key that was never saved reads as "".
 */
public class PrefrencesStorege {

    private static final String PREFS_NAME = "selvivik";

    private SharedPreferences sharedPreferences;

    public PrefrencesStorege(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveStringData(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String getStringData(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void saveIntData(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }
}
