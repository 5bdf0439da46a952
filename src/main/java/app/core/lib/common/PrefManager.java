/*
 * Stores boolean flags under string keys in one private preferences file, app_prefs; every
 * instance opens that same file, so a flag written through one instance is read by all.
 */
package app.core.lib.common;

import android.content.Context;
import android.content.SharedPreferences;

// Flags kept in the app's shared preferences; RATE_KEY is set once the user has rated.
public class PrefManager {

    public static final String RATE_KEY = "rate_done";

    public SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key never written reads as false.
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
