/*
 * Saves ints into the static SharedPreferences, which must be assigned before saveInt is called;
 * apply() writes asynchronously.
 */
package app.model;

import android.content.SharedPreferences;

public class PrefsStore {
    public static SharedPreferences preferences;
    public static PrefsStore instance;

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
