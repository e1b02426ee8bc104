/*
 * Wraps one private SharedPreferences file, named from the app package plus .pref, and looks it up
 * from the stored context on every call. Each write uses its own editor and saves through apply,
 * so it is stored asynchronously.
 */
package com.zenlezo.myregis.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private final String prefsName = "com.zenlezo.myregis" + ".pref";
    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public void clearPreferences() {
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
    }

    public String getString(String key, String defaultValue) {
        return this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void removePreference(String key) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.apply();
    }

    // Stores String and Integer values; other types are ignored
    public void putPreference(String key, Object value) {
        // An unsupported value type still applies an empty edit, leaving any existing entry for
        // the key unchanged.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            edit.putString(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        }
        edit.apply();
    }

}
