/*
 * Holds a shared locale wrapper and a language list as static state, stores default strings for
 * two languages, and looks up a localized string using the language saved in the starter's
 * preferences. _process_globals or _initlanguages must run first, because they create the wrapper
 * that saveDefaultStrings and _getlocalizedstring call into.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import com.telvirix.applocale.wrapper;

public class languages {
    private static languages mostCurrent = new languages();
    /**
     * Always throws, so callers reach this module only through its static members.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
    }
    public static wrapper localeWrapper = null;
    public static List languageList = null;
    public Common __c = null;
	public main mainModule = null;
	public home homeModule = null;
	public ipick ipickModule = null;
	public iview iviewModule = null;
	public vchat vchatModule = null;
	public draww drawwModule = null;
	public shuser shuserModule = null;
	public sockets socketsModule = null;
	public shfind shfindModule = null;
	public starter starterModule = null;
	public csearch csearchModule = null;
	public ecity ecityModule = null;
	public eenv eenvModule = null;
	public ename enameModule = null;
	public entf entfModule = null;
	public esen esenModule = null;
	public espc espcModule = null;
	public eunam eunamModule = null;
	public firebasemessaging firebasemessagingModule = null;
	public introh introhModule = null;
	public minvit minvitModule = null;
	public nclick nclickModule = null;
	public signup signupModule = null;
	public ui uiModule = null;
    /**
     * Stores an empty value for key "lbl_hi" under both "fa" and "en".
     */
    public static String saveDefaultStrings(BA ba) throws Exception {
        localeWrapper.SaveString("fa" , "lbl_hi" , "");
        localeWrapper.SaveString("en" , "lbl_hi" , "");

            return "";

    }

    public static String _getlocalizedstring(BA ba,String key) throws Exception {

        // With no "lang" preference saved, the lookup uses "en", so the key resolves to the
        // English entry.
        return localeWrapper.GetString(starter._prefs.GetString("lang", "en"),  key);
    }

    public static String _initlanguages(BA ba) throws Exception {
        // Replaces any wrapper already created by _process_globals with a fresh instance.
        localeWrapper = new wrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        localeWrapper = new wrapper();
        languageList = new List();
        return "";
    }

}
