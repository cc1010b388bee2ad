// Stand-in for the B4A SharedPreferences library wrapper (ir.telvirix.sharedpreference.wrapper).
package ir.telvirix.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class wrapper {
    private SharedPreferences prefs;

    /** Opens the app's default preferences file (<package>_preferences). */
    public void Initialize() {
        prefs = BA.applicationContext.getSharedPreferences(BA.applicationContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String GetString(String key, String def) { return prefs.getString(key, def); }
    public void SaveString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public int GetInt(String key, int def) { return prefs.getInt(key, def); }
    public void SaveInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public long GetLong(String key, long def) { return prefs.getLong(key, def); }
    public void SaveLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public boolean GetBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void SaveBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
}
