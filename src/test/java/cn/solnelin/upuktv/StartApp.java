package cn.solnelin.upuktv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the backend stand-in on loopback, then the app from its launcher in Robolectric, its
 * host here. Follows the app to the home screen, lets it load, prints the screen's texts and writes it to
 * target/start.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + Backend.start());
        Activity splash = Host.launch().get();
        System.out.println("launcher: " + splash.getClass().getName());
        // Up to 30 s for start-up work and the open ad before home opens.
        Intent next = Host.nextStarted(30_000);
        if (next == null) throw new AssertionError("the launcher went nowhere");
        Activity home = Host.start(next).get();
        System.out.println("then: " + home.getClass().getName());
        // Eight seconds of fake time let the home screen load its content before its texts and
        // picture are taken.
        Host.idle(8_000);
        View root = home.getWindow().getDecorView();
        System.out.println("screen texts: " + Host.texts(root));
        // A dialog has its own window outside the home decor view, so its texts are printed
        // separately.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) System.out.println("dialog texts: " + Host.texts(d.getWindow().getDecorView()));
        // Real pixels come from the NATIVE graphics mode. The qualifiers give 960×540 dp at xhdpi,
        // which is 1920×1080 px.
        File png = Host.png(root, "target/start.png");
        System.out.println("screen picture: " + png.getAbsolutePath());
    }
}
