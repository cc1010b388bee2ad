/*
 * Tests the chat screen vchat under Robolectric, each through openChat, which starts home, seeds
 * the shared database with rows for the test's partner plus one row from another chat, sets
 * vchat._partnerid and starts vchat. The database outlives each test, so every test uses its
 * method name as the partner, and rows seeded by one test never match another test's partner.
 * Tests drive the screen with touch events, performClick or CallSubDelayed into vchat's subs, then
 * check screen texts, vchat statics and chat rows.
 */
package ir.talrolor.newchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen: rows of `chat` with vchat._partnerid, swipe to reply, images from ipick, the emoji pager, its queue and closing rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VchatTest {
    // the app's statics (and so its open database) outlive a test here: each test chats with its own partner
    @Rule public final TestName test = new TestName();
    /**
     * Set by openChat, so assertions can build the partner-specific message texts.
     */
    String partner;
    final AppRun app = new AppRun();

    @After
    public void close() {
        app.close();
    }

    /** As shuser does before it starts the chat: a `users` row for the partner, then _partnerid; the app is past login in home. */
    private vchat openChat(String partner) {
        // home is started first, so the app is past login and home.processBA exists for the
        // CallSubDelayed calls the tests make.
        app.start(home.class);
        this.partner = partner;
        // The users row is inserted only when absent, so opening the same partner twice still
        // leaves a single row.
        if (Integer.parseInt(starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM \"users\" WHERE uid = ?", new String[]{partner})) < 1)
            starter._database.ExecNonQuery2("INSERT INTO \"users\" (uid,time) VALUES (?,?)", Common.ArrayToList(new Object[]{partner, DateTime.getNow()}));
        // Times 1000, 1500 and 2000 fix the order: the partner's hello comes before my answer, and
        // the row from someone9999 belongs to another chat and must not be shown.
        addRow(partner, starter._uid, "hello from " + partner, 1000);
        addRow("someone9999", starter._uid, "from another chat", 1500);
        addRow(starter._uid, partner, "my answer to " + partner, 2000);
        vchat._partnerid = partner;
        return app.start(vchat.class);
    }

    /**
     * Every seeded row is a text row with mid 0; only type, time, message and the two uids differ.
     */
    private static void addRow(String from, String to, String msg, long time) {
        starter._database.ExecNonQuery2("INSERT INTO \"chat\" (type, time, msg, froom, too, mid) VALUES (?, ?, ?, ?, ?, ?)",
                Common.ArrayToList(new Object[]{"text", time, msg, from, to, 0}));
    }

    /**
     * The message includes the partner's name, so it picks a single row even though the database
     * keeps rows from earlier tests.
     */
    private static String idOf(String msg) {
        return starter._database.ExecQuerySingleResult2("SELECT id FROM \"chat\" WHERE msg = ?", new String[]{msg});
    }

    @Test
    public void showsTheRowsOfThePartner() throws Exception {
        openChat(test.getMethodName());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains(partner));
        // Checks both presence and order: hello must be found and must sit before my answer in the
        // screen texts.
        assertTrue(texts.toString(), texts.indexOf("hello from " + partner) >= 0 && texts.indexOf("hello from " + partner) < texts.indexOf("my answer to " + partner));
        assertFalse(texts.toString(), texts.contains("from another chat"));
        // _connected stays true while the chat is open; closingRules shows that the pause clears
        // it.
        assertTrue(starter._connected);
        app.screenshot("target/vchat.png");
    }

    @Test
    public void swipingARowSetsTheReplyTarget() {
        vchat chat = openChat(test.getMethodName());
        RecyclerView rv = chat._rv.getObject();
        // Child 0 is the row the assertion expects, the partner's hello. The finger moves right 10
        // px every 10 ms up to 250 px, and the list is drawn after each move so the swipe's
        // drawing code runs as it would on screen.
        View row = rv.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f, x = 20;
        long t = SystemClock.uptimeMillis();
        Bitmap bmp = Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dx = 10; dx <= 250; dx += 10) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x + dx, y, 0));
            rv.draw(new Canvas(bmp));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + 250, y, 0));
        app.run(100);
        assertEquals(idOf("hello from " + partner), vchat._replyid);
    }

    @Test
    public void anImageIdFromIpickAppears() {
        openChat(test.getMethodName());
        // ipick, after its upload answer: CallSubDelayed2(vchat, "imagecall", dis)
        Common.CallSubDelayed2(home.processBA, vchat.getObject(), "imagecall", "img20240001");
        app.run(200);
        assertTrue(app.texts().toString(), app.texts().contains("img20240001"));
        // imagecall both shows the id and stores it as an image row from me to the partner.
        assertEquals("image", starter._database.ExecQuerySingleResult2("SELECT type FROM \"chat\" WHERE msg = ? AND froom = ? AND too = ?",
                new String[]{"img20240001", starter._uid, partner}));
    }

    @Test
    public void tappingAnImageRowOpensTheViewer() throws Exception {
        // the localisation table is missing: serr4 shows as its own text
        RuntimeEnvironment.getApplication().getSharedPreferences("Languageen", Context.MODE_PRIVATE).edit().putString("serr4", "serr4").commit();
        openChat(test.getMethodName());
        // the user has allowed storage reading, which iview asks for first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // kept in internal/images: iview mode 3 shows the file
        File dir = new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "images");
        dir.mkdirs();
        // A real 40x40 JPEG under internal/images makes this id count as a kept image.
        try (FileOutputStream o = new FileOutputStream(new File(dir, "img2024kept.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Common.CallSubDelayed2(home.processBA, vchat.getObject(), "imagecall", "img2024kept");
        // A second image row with no file on disk, used below for the remote case.
        Common.CallSubDelayed2(home.processBA, vchat.getObject(), "imagecall", "img2024remote");
        app.run(200);
        app.click("img2024kept");
        assertTrue(app.current() instanceof iview);
        assertEquals(3, iview._mode);
        assertTrue(app.texts().toString(), app.texts().contains("Save"));
        // Back from the viewer returns to vchat, so the second tap starts from the chat again.
        app.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(100);
        assertTrue(app.current() instanceof vchat);
        // not kept: mode 2 asks the server, which the blank key stops (serr4) and the viewer closes
        app.click("img2024remote");
        assertTrue(app.current() instanceof vchat);
        // AppRun lists toasts among the texts with a "toast: " prefix, so this shows the viewer
        // reported serr4 and closed.
        assertTrue(app.texts().toString(), app.texts().contains("toast: serr4"));
    }

    @Test
    public void theEmojiPagerOpensFromTheInputAndTypesIntoIt() {
        vchat chat = openChat(test.getMethodName());
        EditText input = chat._edt.getObject();
        // The emoji button toggles the popup: the first tap opens it bound to edt, the second tap
        // below closes it.
        chat._emoji.getObject().performClick();
        app.run(200);
        assertTrue(chat._popup.getIsShowing());
        assertEquals(input, chat._pager.getEditText());
        View cell = firstEmoji(chat._popup.getPopupWindow().getContentView());
        assertNotNull("no emoji in the pager", cell);
        cell.performClick();
        // Tapping a cell types its content description into the input, so the text equals exactly
        // that description.
        assertEquals(cell.getContentDescription().toString(), input.getText().toString());
        chat._emoji.getObject().performClick();
        app.run(100);
        assertFalse(chat._popup.getIsShowing());
    }

    private static View firstEmoji(View v) {
        // Depth first, returns the first leaf view that is clickable and has a content
        // description, which is how the pager's emoji cells are found.
        if (!(v instanceof ViewGroup) && v.getContentDescription() != null && v.isClickable()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = firstEmoji(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void queuedUpdatesShowNewRows() throws Exception {
        openChat(test.getMethodName());
        addRow(partner, starter._uid, "arrived later", 3000);
        // The row is inserted directly, and newmsg is queued for the partner; an empty
        // pendingQueue after the run shows the queue was drained into the list.
        draww.queueChatUpdate(home.processBA, true, "newmsg", partner, null);
        app.run(200);
        assertEquals(0, vchat.pendingQueue.getSize());
        assertTrue(app.texts().toString(), app.texts().contains("arrived later"));
    }

    @Test
    public void closingRules() {
        // a partner id shorter than five characters closes the screen at once
        vchat bad = openChat("ab1");
        assertTrue(bad.isFinishing());
        // main's afinish closes an open chat, and the user-closed pause clears _connected
        vchat chat = app.start(vchatIntent(test.getMethodName()));
        assertTrue(starter._connected);
        Common.CallSubDelayed(home.processBA, vchat.getObject(), "afinish");
        app.run(200);
        assertTrue(chat.isFinishing());
        // Pausing the last started controller is the user-closed pause that clears _connected.
        app.started.get(app.started.size() - 1).pause();
        assertFalse(starter._connected);
    }

    private static Intent vchatIntent(String partner) {
        vchat._partnerid = partner;
        return new Intent(RuntimeEnvironment.getApplication(), vchat.class);
    }
}
