/*
 * Saves and reads strings in private SharedPreferences files, one file per language whose name is
 * "Language" followed by the Language argument, with Name as the key inside that file.
 */
package com.telvirix.applocale;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.Author;
import anywheresoftware.b4a.BA.ShortName;
import anywheresoftware.b4a.BA.Version;

@Version(1.00f)
@Author("Sample Author")
@ShortName("JK_AppLocale")
public class wrapper {
    private SharedPreferences.Editor editor;
    public void SaveString(String Language, String Name, String Value) {
        // The editor field is replaced on every call, and apply() writes the change in the
        // background, so the method returns before the value reaches disk.
        editor = BA.applicationContext.getSharedPreferences("Language"+Language, Context.MODE_PRIVATE).edit();
        editor.putString(Name, Value).apply();
    }
    public String GetString(String Language, String Name) {
        // Returns an empty string when the key has never been saved for that language.
        return BA.applicationContext.getSharedPreferences("Language"+Language, Context.MODE_PRIVATE).getString(Name, "");
    }
}
