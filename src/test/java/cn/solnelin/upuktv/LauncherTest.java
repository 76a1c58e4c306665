/*
 * Launches the app's entry activity under Robolectric after starting the backend, then starts by
 * hand the one activity it asks for, since Robolectric only records started intents. That intent
 * must target MainActivity and the launch activity must be finishing by then. MainActivity's grid
 * is polled until it has items, then laid out so its card texts can be searched.
 */
package cn.solnelin.upuktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import cn.solnelin.upuktv.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher reaches the home screen, which shows the home tab's cards from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherReachesHomeWithTheStandInsCards() {
        Backend.start();
        Activity splash = Host.launch().get();
        Intent next = Host.nextStarted(30_000);
        assertNotNull("the launcher starts the home screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity home = Host.start(next).get();
        RecyclerView grid = home.findViewById(R.id.recycler);
        assertTrue(Host.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 10_000));
        // Measuring and laying out at 1920x1080 makes the RecyclerView create and bind its visible
        // card views; without this pass Host.texts finds no card text.
        grid.measure(0, 0);
        grid.layout(0, 0, 1920, 1080);
        List<String> texts = Host.texts(grid);
        assertTrue(texts.toString(), texts.contains("\u062a\u0627\u063a \u0626\u0627\u0631\u0649\u0633\u0649\u062f\u0627"));
    }
}
