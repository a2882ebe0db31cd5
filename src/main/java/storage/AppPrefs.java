package storage;

import android.content.SharedPreferences;

import model.CurrentPaper;

/**
 * The app's one preferences file, opened by com.synotro.tools.Base before any screen.
 */
public final class AppPrefs {
    public static SharedPreferences prefs;

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The wallpaper stored under key, or null when there is none or it does not parse.
     */
    public static CurrentPaper getPaper(String key) {
        String json = prefs.getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new CurrentPaper(json);
        } catch (Exception e) {
            return null;
        }
    }
}
