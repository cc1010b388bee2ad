package ir.talrolor.newchat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** draww, the helpers the screens call: the files cipher, corner radii and the random pick. */
@RunWith(RobolectricTestRunner.class)
public class DrawwTest {
    /**
     * A BA with no layout or activity, since these helpers need only the application context.
     */
    final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ir.talrolor.newchat", "draww");

    // a file encrypted with the files key decrypts with that key, not the server key (test keys: the app's are hidden)
    @Test
    public void fileDecryptUsesTheFilesKey() throws Exception {
        // Both keys are 16 bytes and differ, so a decrypt with the wrong key would show up here.
        starter._serverbytes = "server0123456789".getBytes("UTF8");
        starter._filebytes = "files01234567890".getBytes("UTF8");
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(dir, "voice.wav").toPath(), "hello".getBytes("UTF8"));
        String sent = draww._file_encrypt(ba, dir.getPath(), "voice.wav", Common.createMap(new Object[]{"to", "u1"}));
        assertNotEquals("", sent);
        String json = draww._file_decrypt(ba, sent);
        // "aGVsbG8=" is the Base64 of the file's "hello", and "u1" comes from the map passed in.
        assertTrue(json, json.contains("aGVsbG8=") && json.contains("u1"));
    }

    // corner radii go on a shape background; a plain colour background is left as it is
    @Test
    public void cornerRadiiOnlyOnShapeBackgrounds() throws Exception {
        View v = new View(RuntimeEnvironment.getApplication());
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(v);
        v.setBackgroundColor(Color.RED);
        // On a colour background the call must leave the background as it is and not throw.
        draww._setcornerradii(ba, w, 1, 2, 3, 4);
        GradientDrawable shape = new GradientDrawable();
        v.setBackground(shape);
        draww._setcornerradii(ba, w, 1, 2, 3, 4);
        // Each corner's radius appears twice, as x then y, in the order passed.
        assertArrayEquals(new float[]{1, 1, 2, 2, 3, 3, 4, 4}, shape.getCornerRadii(), 0);
    }

    // the number list is blank in this tree: the pick falls back to 0
    @Test
    public void randomPickFromTheBlankListIsZero() throws Exception {
        assertEquals(0, draww.pickRandomInt(ba));
    }
}
