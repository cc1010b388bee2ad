package ir.talrolor.newchat;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import anywheresoftware.b4a.keywords.Common;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static ir.talrolor.newchat.ShuserTest.HIM;
import static ir.talrolor.newchat.ShuserTest.toast;
import static org.junit.Assert.*;

/**
 * vdirect, the direct-message dialog, as its caller gets it: the instance shuser builds
 * in its create (shuser._directpage), opened with a contact map; and abusemsg, the filter its send runs through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VdirectTest {
    /** A stored direct message as the app stores them (LOC format, made with the app key this tree does not have). */
    static final String STORED = "{\"key\":\"0123456789abcdef\",\"data\":\"c2VjcmV0IG1lc3NhZ2U=\"}";
    final AppRun app = new AppRun();

    @After
    public void close() { ShuserTest.endProcess(app); }

    /**
     * Starts the process with the given string keys, then shuser for the contact HIM, and returns
     * the dialog shuser built. Each test lists the keys it later finds as texts or toasts.
     */
    vdirect start(String... keys) throws Exception {
        ShuserTest.startProcess(app, keys);
        // Set before shuser starts, so the screen is HIM's; nameOpensTheProfileUnlessLimited
        // relies on this value coming back.
        shuser._myuid = HIM;
        app.start(shuser.class);
        return shuser.mostCurrent._directpage;
    }

    /**
     * The uid decides which conversation a row belongs to; the tests pass 0 or 1 for you.
     */
    static void store(String uid, String msg, long time, int you) {
        starter._database.ExecNonQuery2("INSERT INTO direct (uid, msg, time, you) VALUES (?, ?, ?, ?)",
                Common.ArrayToList(new Object[]{uid, msg, time, you}));
    }

    /**
     * limited true is how shuser opens the dialog. The 300 ms let the list load before its rows
     * are counted.
     */
    void open(vdirect d, boolean limited) throws Exception {
        d._open(Common.createMap(new Object[]{"uid", HIM, "name", "Sara", "gens", "g"}), limited);
        app.run(300);
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows scrolled out of view still
     * count.
     */
    static int rows(vdirect d) {
        return d.messageList.getObject().getAdapter().getItemCount();
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v, AppRun app) {
        ShuserTest.click(v, app);
    }

    // The dialog is built hidden; opening it for a contact shows name, status and the stored messages
    // (shown as stored, since the app key that would decrypt them is hidden).
    @Test
    public void opensWithTheStoredMessages() throws Exception {
        vdirect d = start("min21", "min22");
        assertFalse(d.dialog.dialog.isShowing());
        // Stored a minute before the reply, so the two rows have a set order.
        store(HIM, STORED, System.currentTimeMillis() - 60000, 0);
        store(HIM, "plain reply", System.currentTimeMillis(), 1);
        // Another contact's row: three rows are stored but only HIM's two may be listed.
        store("someone01", "other", System.currentTimeMillis(), 0);
        open(d, true);
        assertTrue(d.dialog.dialog.isShowing());
        assertEquals(2, rows(d));
        java.util.List<String> t = app.texts();
        assertTrue(t.toString(), t.contains("Sara") && t.contains("min21") && t.contains(STORED) && t.contains("plain reply"));
        assertEquals("min22", d.messageEdit.getObject().getHint().toString());
        app.screenshot("target/vdirect.png");
    }

    // Sending asks first; confirmed, the text cannot be encrypted with the hidden app key: serr4, nothing
    // sent, Send stays usable. Blank text sends nothing and input is capped at 250 characters.
    @Test
    public void sendStopsAtTheHiddenKey() throws Exception {
        vdirect d = start("blck4", "dlog1", "dlog2", "dlog3", "serr4");
        open(d, true);
        EditText edit = d.messageEdit.getObject();
        // 300 characters go in; the field keeps the first 250.
        edit.setText(new String(new char[300]).replace('\0', 'a'));
        assertEquals(250, edit.getText().length());
        edit.setText("hello there");
        click(d.sendButton, app);
        // The confirm dialog's texts; dlog1 is then clicked to confirm.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("blck4", "dlog3", "dlog1", "dlog2")));
        app.click("dlog1");
        assertTrue(toast("serr4"));
        assertTrue(d.sendButton.getObject().isEnabled());
        // Cleared so the null check below sees only what the blank send shows.
        ShadowToast.reset();
        // Spaces and a tab count as blank.
        edit.setText(" \t ");
        click(d.sendButton, app);
        app.click("dlog1");
        assertNull(ShadowToast.getLatestToast());
    }

    // The reply to a send re-enables Send; one that cannot be decrypted shows serr1.
    @Test
    public void undecryptableSendReplyShowsSerr1() throws Exception {
        vdirect d = start("serr1");
        open(d, true);
        // Disabled first, so only the reply can have enabled it again.
        d.sendButton.getObject().setEnabled(false);
        // A sendirect event whose payload is not an encrypted reply.
        sockets._send("sendirect", new Object[]{"not a reply"});
        app.run(200);
        assertTrue(toast("serr1"));
        assertTrue(d.sendButton.getObject().isEnabled());
    }

    // The menu deletes the conversation after a confirm: the contact's rows go, other rows stay.
    @Test
    public void deleteRemovesTheConversation() throws Exception {
        vdirect d = start("vdil1", "blck4", "rv29", "loc4");
        store(HIM, STORED, System.currentTimeMillis(), 0);
        store("someone01", STORED, System.currentTimeMillis(), 0);
        open(d, true);
        assertEquals(1, rows(d));
        click(d.menuIcon, app);
        // Choosing loc4 leaves the row in place; only rv29, chosen after vdil1 is shown, deletes.
        app.click("loc4");
        assertEquals("1", starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM direct WHERE uid = ?", new String[]{HIM}));
        click(d.menuIcon, app);
        assertTrue(app.texts().contains("vdil1"));
        app.click("rv29");
        assertEquals("0", starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM direct WHERE uid = ?", new String[]{HIM}));
        // The other contact's row is still there.
        assertEquals("1", starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM direct", new String[0]));
        assertEquals(0, rows(d));
    }

    // A tap on a message copies its decrypted text; with the hidden app key there is none, so nothing is copied.
    @Test
    public void tapCopiesOnlyDecryptedText() throws Exception {
        vdirect d = start("minvt5");
        store(HIM, STORED, System.currentTimeMillis(), 0);
        open(d, true);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        View item = d.messageList.getObject().getChildAt(0);
        // The click listener may sit on the row view or on its first child.
        if (!item.hasOnClickListeners()) item = ((android.view.ViewGroup) item).getChildAt(0);
        item.performClick();
        app.run(200);
        assertFalse(cm.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
    }

    // The contact's name opens its profile, unless the dialog was opened limited (as shuser opens it).
    @Test
    public void nameOpensTheProfileUnlessLimited() throws Exception {
        vdirect d = start();
        open(d, true);
        // A limited tap must close the dialog without starting a screen.
        int screens = app.started.size();
        click(d.profilePanel, app);
        assertFalse(d.dialog.dialog.isShowing());
        assertEquals(screens, app.started.size());
        // Cleared, so the check below proves the tap set it back to HIM.
        shuser._myuid = "";
        open(d, false);
        click(d.profilePanel, app);
        assertEquals(screens + 1, app.started.size());
        assertEquals(HIM, shuser._myuid);
        assertTrue(app.current() instanceof shuser);
    }

    // A new direct message (shuser._newdirect, called as messages arrive) refreshes the open list; the back
    // icon closes the dialog and forgets the contact and the draft.
    @Test
    public void newMessagesRefreshAndBackCloses() throws Exception {
        vdirect d = start();
        open(d, true);
        assertEquals(0, rows(d));
        store(HIM, STORED, System.currentTimeMillis(), 0);
        shuser._newdirect();
        app.run(200);
        assertEquals(1, rows(d));
        d.messageEdit.getObject().setText("draft");
        click(d.backIcon, app);
        assertFalse(d.dialog.dialog.isShowing());
        // An empty tag shows the contact is forgotten.
        assertEquals("", d.sendButton.getTag());
        assertEquals("", d.messageEdit.getText());
        assertEquals(0, rows(d));
    }

    // abusemsg: whole blocked words (any case, punctuation stripped) and blocked phrases anywhere are abusive;
    // a blocked word inside a longer word is not.
    @Test
    public void abuseFilterRules() throws Exception {
        vdirect d = start();
        abusemsg a = d.abuseMessage;
        assertTrue(a._isabusive("so SEX!"));
        assertTrue(a._isabusive("well s e x then"));
        assertTrue(a._isabusive("\u0633\u0644\u0627\u0645 \u062f\u0627\u063a\u0645"));
        // sussex contains a blocked word but is not one, so it passes.
        assertFalse(a._isabusive("sussex hotel"));
        assertFalse(a._isabusive("hello there"));
        // Digits and punctuation are removed, letters kept.
        assertEquals("ab", a._stripdisallowedchars("a1b!"));
    }
}
