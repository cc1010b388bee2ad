package com.telvirix.applocale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import ir.talrolor.newchat.languages;
import ir.talrolor.newchat.starter;

/** JK_AppLocale as the app's languages module uses it: strings kept per language, read in the language the "lang" setting names. */
@RunWith(RobolectricTestRunner.class)
public class wrapperTest {
    @Test
    public void stringsAreKeptPerLanguageAndReadInTheChosenLanguage() throws Exception {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ir.talrolor.newchat", wrapperTest.class.getName());
        languages._initlanguages(ba);
        languages.localeWrapper.SaveString("en", "troot", "Rooted device");
        languages.localeWrapper.SaveString("fa", "troot", "fa-rooted");
        // _getlocalizedstring reads the "lang" setting through starter._prefs, so starter._prefs
        // must be set up before the first read.
        starter._prefs = new ir.telvirix.sharedpreference.wrapper();
        starter._prefs.Initialize();

        // No language chosen yet: English.
        assertEquals("Rooted device", languages._getlocalizedstring(ba, "troot"));
        // The new setting is used on the next read, without setting the strings up again.
        starter._prefs.SaveString("lang", "fa");
        assertEquals("fa-rooted", languages._getlocalizedstring(ba, "troot"));
        // A name never saved for that language reads as blank.
        assertEquals("", languages._getlocalizedstring(ba, "ssban"));
    }
}
