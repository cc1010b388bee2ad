/*
 * Robolectric tests that build AX_CustomAlertDialogBuilder dialogs in alert, action sheet and
 * input styles through its fluent chain, show them, and click their buttons by text through
 * AppRun. Clicks reach the static subs here through the event names passed to the SetOn calls.
 * Those subs record what they receive, and some of them close the dialog. setUp clears the shared
 * events list. Each test runs AppRun briefly after Show, before it reads texts or clicks.
 */
package com.sylavio.ax_customalertviewdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import ir.talrolor.newchat.AppRun;

/** AX_CustomAlertDialog built and shown as main, shuser and signup do, its clicks raised to the module's subs. */
@RunWith(RobolectricTestRunner.class)
public class AX_CustomAlertDialogBuilderTest {
    static final List<String> events = new ArrayList<>();
    static Dialog clicked;

    /**
     * Positive sub: records the button text, keeps the dialog it was handed, and dismisses that
     * dialog through a new builder.
     */
    public static String _dtime_onpositiveclicked(ConcreteViewWrapper _view, Dialog _dialog) {
        events.add("positive " + ((TextView) _view.getObject()).getText());
        clicked = _dialog;
        new AX_CustomAlertDialogBuilder().Initialize().Dismiss(_dialog);
        return "";
    }

    /**
     * The negative sub only records, so the dialog stays open.
     */
    public static String _dtime_onnegativeclicked(ConcreteViewWrapper _view, Dialog _dialog) {
        events.add("negative " + ((TextView) _view.getObject()).getText());
        return "";
    }

    /**
     * Gets the item's title and index; Dismiss2 is called with no dialog argument.
     */
    public static String _select_onitemclick(ConcreteViewWrapper _view, String _title, int _position, long _id) {
        events.add("item " + _title + " " + _position);
        new AX_CustomAlertDialogBuilder().Initialize().Dismiss2();
        return "";
    }

    public static String _uabuse_oncancelclicked(ConcreteViewWrapper _view, Dialog _dialog) {
        events.add("cancel " + ((TextView) _view.getObject()).getText());
        new AX_CustomAlertDialogBuilder().Initialize().Dismiss(_dialog);
        return "";
    }

    /**
     * Gets a B4A List holding the line input first and the box input second, for example Sam,why.
     */
    public static String _ask_oninputclicked(ConcreteViewWrapper _view, Dialog _dialog, anywheresoftware.b4a.objects.collections.List _input) {
        events.add("input " + _input.Get(0) + "," + _input.Get(1));
        return "";
    }

    private final AppRun app = new AppRun();
    private BA ba;

    @Before
    public void setUp() {
        events.clear();
        Activity activity = app.start(Activity.class);
        ba = new BA(activity, null, null, "ir.talrolor.newchat", AX_CustomAlertDialogBuilderTest.class.getName());
        ba.loadHtSubs(AX_CustomAlertDialogBuilderTest.class);
    }

    /**
     * Builds a mutable ArrayList from the given strings for the builder's list setters.
     */
    private static ArrayList<String> list(String... s) { return new ArrayList<>(Arrays.asList(s)); }

    @Test
    public void alertShowsItsTextsAndRaisesButtonClicks() {
        AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
        // Both buttons use the event name dtime, so each reaches its own _dtime_ sub; with
        // SetAutoHide(false), clicking Later leaves the dialog showing.
        Dialog shown = alert.Initialize().Create(ba).SetDialogStyleName("MyDialog").SetStyle(alert.getSTYLE_DIALOGUE())
                .SetTitle("Clock").SetMessage("Your clock is wrong").SetAutoHide(false).SetCancelable(false)
                .SetNegativeText("Later").SetNegativeColor(0xFF41AAFE).SetPositiveText("Settings")
                .SetOnNegativeClicked(ba, "dtime").SetOnPositiveClicked(ba, "dtime").Build().Show();
        app.run(100);
        // Texts appear in order: title, message, negative, positive.
        assertEquals(Arrays.asList("Clock", "Your clock is wrong", "Later", "Settings"), app.texts());

        app.click("Later"); // the sub leaves the dialog open
        assertTrue(shown.isShowing());
        app.click("Settings"); // the sub dismisses the dialog it is handed
        assertEquals(Arrays.asList("negative Later", "positive Settings"), events);
        // The dialog handed to the sub is the one Show returned.
        assertEquals(shown, clicked);
        assertFalse(shown.isShowing());
    }

    @Test
    public void actionSheetRaisesItemAndCancelClicks() {
        AX_CustomAlertDialogBuilder sheet = new AX_CustomAlertDialogBuilder();
        Dialog shown = sheet.Initialize().Create(ba).SetDialogStyleName("MyDialog").SetStyle(sheet.getSTYLE_ACTIONSHEET())
                .SetTitle("Language").SetOthers(list("Farsi", "English")).SetCancelText("Close")
                .SetOnItemClickListener(ba, "select").SetOnCancelClicked(ba, "uabuse").Build().Show();
        app.run(100);
        assertEquals(Arrays.asList("Language", "Farsi", "English", "Close"), app.texts());
        // English is at index 1, as the recorded event shows.
        app.click("English"); // select_onitemclick closes it with Dismiss2
        assertFalse(shown.isShowing());

        // The same builder is reused after Initialize for a second sheet, this one without a title
        // or style name.
        shown = sheet.Initialize().Create(ba).SetStyle(sheet.getSTYLE_ACTIONSHEET()).SetOthers(list("Spam", "Abuse"))
                .SetCancelText("Close").SetOnItemClickListener(ba, "select").SetOnCancelClicked(ba, "uabuse").Build().Show();
        app.run(100);
        app.click("Close");
        assertFalse(shown.isShowing());
        // Only the item click and the cancel click are recorded, one from each sheet.
        assertEquals(Arrays.asList("item English 1", "cancel Close"), events);
    }

    @Test
    public void inputDialogHandsTheTypedValuesToTheSub() {
        AX_CustomAlertDialogBuilder ask = new AX_CustomAlertDialogBuilder();
        ask.Initialize().Create(ba).SetStyle(ask.getSTYLE_INPUT()).SetTitle("Report").SetLineInputHint(list("Name"))
                .SetBoxInputText(list("why")).SetPositiveText("Send").SetOnInputClicked(ba, "ask").Build().Show();
        app.run(100);
        // The input fields are looked up by hint in the newest dialog's decor view.
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = (EditText) Find.hint(d.getWindow().getDecorView(), "Name");
        // Only the line input is typed; the box input keeps the text why from SetBoxInputText.
        name.setText("Sam");
        app.click("Send");
        assertEquals(Arrays.asList("input Sam,why"), events);
    }

    /** Finds the EditText showing a hint. */
    static class Find {
        /**
         * Depth-first search returning the first EditText, the root included, whose hint equals
         * the text, or null when none matches.
         */
        static android.view.View hint(android.view.View v, String hint) {
            if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return v;
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    android.view.View f = hint(((android.view.ViewGroup) v).getChildAt(i), hint);
                    if (f != null) return f;
                }
            return null;
        }
    }
}
