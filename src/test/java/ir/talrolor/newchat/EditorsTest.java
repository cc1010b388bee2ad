package ir.talrolor.newchat;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The profile editors, the invite and the intro screen: each opens from home, loads its layout (running its designer script) and closes on Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {
    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void eachOpensFromHomeAndClosesOnBack() {
        AppRun app = new AppRun();
        home h = app.start(home.class);
        for (String name : new String[]{"ecity", "eenv", "ename", "entf", "esen", "espc", "eunam", "minvit", "introh"}) {
            app.click(name);
            Activity a = app.current();
            assertEquals(name, a.getClass().getSimpleName());
            if (name.equals("minvit")) {
                // LS_linvt centres panel2 and label8 on the screen
                // (the JSON places them for a 320dip wide screen; this one is 400dip)
                ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
                for (int i = 0; i < 2; i++) {
                    View view = root.getChildAt(i);
                    assertEquals(root.getWidth() / 2f, view.getLeft() + view.getWidth() / 2f, 1f);
                }
            }
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            app.run(100);
            assertTrue(name, a.isFinishing());
            assertSame(h, app.current());
        }
    }
}
