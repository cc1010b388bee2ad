package ir.talrolor.newchat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): runs the app from main for a bounded time, prints what is on screen and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        // withServer gives main a server to connect to before its first screen.
        AppRun app = new AppRun().withServer();
        app.start(main.class);
        app.run(3000);
        show(app);
        app.screenshot("target/start.png");
        System.out.println("== choosing English");
        app.click("English");
        // Defaults to 30 s. The start.millis system property overrides it, e.g.
        // -Dstart.millis=60000.
        app.run(Long.getLong("start.millis", 30000));
        show(app);
        app.screenshot("target/start-after.png");
        System.out.println("== screenshots: target/start.png, target/start-after.png");
        app.close();
    }

    static void show(AppRun app) {
        System.out.println("== on screen (" + app.current().getClass().getSimpleName() + ")");
        for (String t : app.texts()) System.out.println(t);
    }
}
