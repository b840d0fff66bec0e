/*
 * Reads and writes strings in the private StoreUserData preferences file, where the tests keep the
 * chosen language.
 */
package com.talrotro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUserData {

    SharedPreferences preferences;

    public StoreUserData(Context context) {
        preferences = context.getSharedPreferences("StoreUserData", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key that was never set reads as the empty string, not null.
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
