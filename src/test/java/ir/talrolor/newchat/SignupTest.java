/*
 * Drives the signup wizard step by step under Robolectric. Each test resets the process statics
 * and the localisation strings first, opens the activity through AppRun, and moves it forward by
 * tapping views and running the scheduler for fixed milliseconds so the wizard's timers fire. The
 * helpers build on one another: open waits for the layout, next taps the round button and waits
 * out the reveal, and toProvinceStep chains them to reach step 3. Assertions read the wizard's
 * statics (gender, stepIndex, age, city, agreed), the screen texts and the database, and write
 * screenshots under target.
 */
package ir.talrolor.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import java.util.Arrays;
import org.junit.After;
import pl.droidsonroids.gif.GifDrawable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** signup, the registration wizard; main starts it with a plain StartActivity after the server asks for a signup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignupTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own AppRun, with its own
     * started activities and server, and close() releases them.
     */
    final AppRun app = new AppRun();

    @Before
    public void freshProcess() {
        // Robolectric keeps static fields from test to test, so without this reset signup.gender,
        // stepIndex and the wizard's other statics would carry over from the previous test.
        AppRun.freshProcess();
        // the localisation table is missing: the keys asserted below show as their own text
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("Languageen", Context.MODE_PRIVATE).edit();
        // Each key is stored as its own text, so a label shows which key the code chose; for
        // example, subtitleLabel reads "sign_gensg" after the girl card is picked.
        for (String k : new String[]{"sign_h1", "sign_h2", "sign_gens", "sign_gensg", "sign_gensb", "sign_age", "sign_city",
                "sign_creting", "rule1", "rule2", "rule3", "serr4"}) e.putString(k, k);
        e.commit();
    }

    @After
    public void close() {
        app.close();
    }

    signup open() {
        signup a = app.start(signup.class);
        // 1000 ms lets the layout load and the hint overlay appear before a test touches it.
        app.run(1000);
        return a;
    }

    static View fbt() {
        // Goes through signup.mostCurrent, the activity the runtime holds as current, so this
        // needs open() to have started one first.
        return signup.mostCurrent.fbtButton.getObject();
    }

    /** Taps the round next button and lets the step change and its 1500 ms reveal timer run. */
    void next() {
        fbt().performClick();
        // 2500 ms covers the step change plus the 1500 ms reveal; with a shorter wait fbtButton
        // would still be hidden, and the next tap would land on a hidden button.
        app.run(2500);
    }

    void pickGender(int position) {
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, so only
        // positions currently on screen can be picked.
        signup.mostCurrent.recycler1.getObject().findViewHolderForAdapterPosition(position).itemView.performClick();
        app.run(1500);
    }

    /** Opens the wizard, closes the hint overlay and walks the gender, age and province steps up to the rules. */
    void toProvinceStep() {
        open();
        // sign_h2 closes the hint overlay; the steps that follow are gender (girl), then age at
        // step 2, then province at step 3, and the last 1000 ms lets the province picker settle.
        app.click("sign_h2");
        pickGender(0);
        next();
        next();
        app.run(1000);
    }


    /** The adapter position of the item nearest the picker's centre. */
    static int centred(RecyclerView picker) {
        View best = null;
        for (int i = 0; i < picker.getChildCount(); i++) {
            View c = picker.getChildAt(i);
            // Compares each child's doubled centre (left + right) with the picker's width, which
            // avoids dividing by two. In a 1000 px picker, a child spanning 400..600 scores 0 and
            // beats one spanning 100..300, which scores 600; on a tie, the strict < keeps the
            // earlier child.
            if (best == null || Math.abs(c.getLeft() + c.getRight() - picker.getWidth()) < Math.abs(best.getLeft() + best.getRight() - picker.getWidth())) best = c;
        }
        return picker.getChildAdapterPosition(best);
    }

    /** The clickable text (a dialog button) with this text, not the title that may share it. */
    static View button(View v, String text) {
        // Searches depth first and returns the first match; the isClickable check skips a dialog
        // title that has the same text, and contentEquals compares the CharSequence, so styled
        // text matches too.
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void wizardOpensWithHintOverlay() throws Exception {
        open();
        app.screenshot("target/signup-hint.png");
        assertTrue(app.texts().containsAll(Arrays.asList("NewChat", "sign_h1", "sign_h2", "sign_gens")));
        assertTrue(signup.mostCurrent.touchPanel.getVisible());
        // b4xgifview shows the hint GIF in its panel
        ViewGroup gif = (ViewGroup) signup.mostCurrent.touchPanel.getObject().getChildAt(0);
        assertTrue(gif.getChildAt(0).getBackground() instanceof GifDrawable);
        app.click("sign_h2");
        app.run(600);
        assertFalse(signup.mostCurrent.touchPanel.getVisible());
        assertFalse(app.texts().contains("sign_h1"));
        app.screenshot("target/signup.png");
        // Before a pick the picker holds three cards; genderPickerDropsPlaceholder shows that
        // picking removes one, leaving two.
        assertEquals(3, signup.mostCurrent.recycler1.getObject().getAdapter().getItemCount());
        assertFalse(signup.mostCurrent.fbtButton.getVisible());
    }

    @Test
    public void genderPickerDropsPlaceholder() throws Exception {
        open();
        // tapping the hint gif closes the overlay too
        View gif = signup.mostCurrent.touchPanel.getObject().getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the overlay closes on touch down and not
        // on a completed click.
        gif.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.run(600);
        assertFalse(signup.mostCurrent.touchPanel.getVisible());

        pickGender(0);
        assertEquals("girl", signup.gender);
        // After the first pick the list shrinks from 3 to 2, which shifts the positions: position
        // 1 is now the boy card.
        assertEquals(2, signup.mostCurrent.recycler1.getObject().getAdapter().getItemCount());
        assertEquals("sign_gensg", signup.mostCurrent.subtitleLabel.getText());
        assertTrue(signup.mostCurrent.fbtButton.getVisible());
        // with the placeholder gone, the second card is the boy
        pickGender(1);
        assertEquals("boy", signup.gender);
        assertEquals("sign_gensb", signup.mostCurrent.subtitleLabel.getText());
    }

    @Test
    public void ageStepShowsNextAfterTimer() throws Exception {
        open();
        app.click("sign_h2");
        pickGender(0);
        fbt().performClick();
        // 800 ms is enough for the step change but not for the 1500 ms reveal, so stepIndex is
        // already 2 while the button is still hidden; 1500 ms more brings the total to 2300 and
        // the button shows.
        app.run(800);
        assertEquals(2, signup.stepIndex);
        assertEquals("sign_age", signup.mostCurrent.subtitleLabel.getText());
        assertFalse(signup.mostCurrent.fbtButton.getVisible());
        app.run(1500);
        assertTrue(signup.mostCurrent.fbtButton.getVisible());
        app.screenshot("target/signup-age.png");

        View bubble = AppRun.find(signup.mostCurrent._bpanel.getObject(), "17");
        while (!bubble.isClickable()) bubble = (View) bubble.getParent();
        bubble.performClick();
        app.run(1500);
        assertEquals(17, signup.age);
    }

    @Test
    public void provinceStepListsProvinces() throws Exception {
        toProvinceStep();
        app.screenshot("target/signup-province.png");
        assertEquals(3, signup.stepIndex);
        assertEquals("sign_city", signup.mostCurrent.subtitleLabel.getText());
        RecyclerView picker = signup.mostCurrent.recycler3.getObject();
        // The picker has one card for each entry of starter._citynames.
        assertEquals(starter._citynames.getSize(), picker.getAdapter().getItemCount());
        assertTrue(app.texts().contains("خراسان رضوی"));
        app.run(2000);
        // the picker scrolls back to the first province; its selection is stored as the province code
        assertEquals(0, centred(picker));
        // city holds the province code as a string; parsing it and looking it up in _citynames
        // shows it is a real key and not the label text.
        assertTrue(starter._citynames.ContainsKey(Integer.valueOf(signup.city)));
        assertTrue(signup.mostCurrent.fbtButton.getVisible());
    }

    @Test
    public void rulesDialogGuardsSending() throws Exception {
        toProvinceStep();
        // At step 3 the round button opens the rules dialog instead of moving on, so stepIndex
        // stays 3 until the user agrees.
        fbt().performClick();
        app.run(300);
        assertTrue(app.texts().containsAll(Arrays.asList("rule1", "rule2", "rule3")));
        app.screenshot("target/signup-rules.png");
        assertEquals(3, signup.stepIndex);

        // the other button opens the rules page in a custom tab and leaves the step as it is
        button(AppRun.shownDialog().getWindow().getDecorView(), "rule1").performClick();
        // getNextStartedActivity pops the intent that the rule1 button started, so the custom
        // tab's action and data can be checked.
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://app-site.example/site/wordpress/rules/", tab.getDataString());
        app.run(300);
        assertNull(AppRun.shownDialog());
        assertEquals(3, signup.stepIndex);

        fbt().performClick();
        app.run(300);
        // rule3 is the agree button: it closes the dialog, sets agreed and moves the wizard on to
        // step 4.
        app.click("rule3");
        assertNull(AppRun.shownDialog());
        assertTrue(signup.agreed);
        assertEquals(4, signup.stepIndex);
    }

    @Test
    public void sendEndsAtHiddenKeyThenBackToMain() throws Exception {
        app.withServer();
        toProvinceStep();
        fbt().performClick();
        app.run(300);
        app.click("rule3");
        app.run(500);
        assertEquals("sign_creting", signup.mostCurrent.subtitleLabel.getText());
        ViewGroup creating = (ViewGroup) signup.mostCurrent._bpanel.getObject().getChildAt(0);
        assertTrue(creating.getChildAt(0).getBackground() instanceof GifDrawable);
        // After 2000 ms the creating GIF in _bpanel is replaced by a Lottie result view, which is
        // read below.
        app.run(2000);
        // the blank key fails the encryption: the looping error animation and serr4, nothing sent
        LottieAnimationView result = (LottieAnimationView) signup.mostCurrent._bpanel.getObject().getChildAt(0);
        Bitmap shown = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        result.draw(new Canvas(shown));
        // Draws the animation into a bitmap and samples its centre pixel; red above 200 with green
        // below 100 tells the error mark apart from a success mark.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue("red error mark", Color.red(centre) > 200 && Color.green(centre) < 100);
        assertEquals("serr4", signup.mostCurrent.subtitleLabel.getText());
        // The server records no event containing "signup", so the request never left the app.
        assertFalse(app.server.events().toString().contains("signup"));
        app.screenshot("target/signup-result.png");

        // After 3000 ms the button returns, and tapping it finishes signup with main as the
        // current screen.
        app.run(3000);
        assertTrue(signup.mostCurrent.fbtButton.getVisible());
        signup s = (signup) app.current();
        next();
        assertTrue(s.isFinishing());
        assertTrue(app.current() instanceof main);
    }

    @Test
    public void everyResumeWipesLocalTablesAndBackStays() throws Exception {
        signup s = open();
        // The rows go in after open(), so only the pause and resume below can remove them; both
        // counts of zero show that resume empties users and direct.
        starter._database.ExecNonQuery2("INSERT INTO users (uid) VALUES (?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"user000001"}));
        starter._database.ExecNonQuery2("INSERT INTO direct (uid, msg) VALUES (?, ?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"user000001", "x"}));
        app.started.get(0).pause();
        app.started.get(0).resume();
        app.run(100);
        assertEquals("0", starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM users", new String[0]));
        assertEquals("0", starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM direct", new String[0]));

        // The back key is taken by the wizard: the activity is not finishing afterwards.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(200);
        assertFalse(s.isFinishing());
    }
}
