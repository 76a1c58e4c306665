package cn.solnelin.upuktv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The host's part under Robolectric: the launcher intent, the clock and looper, the screen's texts and picture. */
public final class Host {
    private Host() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper for ms of the fake clock in 10 ms steps, letting the app's real threads (network, player) keep pace. */
    public static void idle(long ms) {
        // Each step is 10 ms of fake clock, so idle(300) is 30 steps and anything under 10 is
        // still one step.
        for (long t = 0; t < ms; t += 10) step();
    }

    /** Steps until cond holds; false when maxMs of the fake clock pass first. */
    public static boolean until(BooleanSupplier cond, long maxMs) {
        for (long t = 0; t < maxMs; t += 10) {
            if (cond.getAsBoolean()) return true;
            step();
        }
        // A last check after the loop counts a condition that became true on the final step.
        return cond.getAsBoolean();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            // The short real sleep lets background threads progress; the fake clock runs about
            // five times faster than real time.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The intent must name a component, as an implicit intent fails here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host's network: Robolectric's default network has a transport but neither INTERNET nor VALIDATED, which
     * a device's working network has; online gives it both, offline neither.
     */
    public static void network(boolean online) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // A new instance carries no capabilities, which is what offline leaves it with.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Set on the network that is active now, so the app's later lookups see these
        // capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The launcher's intent from the manifest, started. */
    public static <T extends Activity> ActivityController<T> launch() {
        network(true);
        Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(i);
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextStarted(long maxMs) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call consumes one; the
        // array carries it out of the lambda.
        until(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, maxMs);
        return next[0];
    }

    /** The texts of the shown views under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are left out.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the view to a PNG file. */
    public static File png(View root, String path) throws IOException {
        // The view must be laid out, as a zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }
}
