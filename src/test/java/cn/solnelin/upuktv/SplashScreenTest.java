package cn.solnelin.upuktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import cn.solnelin.upuktv.ad.AdConfigLoader;
import cn.solnelin.upuktv.api.SessionStore;
import cn.solnelin.upuktv.ui.MainActivity;
import cn.solnelin.upuktv.ui.SplashActivity;
import java.net.ServerSocket;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher (SplashActivity) against the backend stand-in: start-up work, the open ad, the hand-over to home. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private SplashActivity splash;

    @Before
    public void setUp() {
        // A backend is started for every test so each launch finds a server.
        Backend.start();
        // A fresh process has no config yet; the loader's object outlives a test in this JVM.
        AdConfigLoader.INSTANCE.setConfig(null);
    }

    /** Starts the launcher and waits until its open ad shows. */
    private View adShown() {
        splash = (SplashActivity) Host.launch().get();
        View ad = splash.findViewById(R.id.adContainer);
        // Start-up registration and the config load come before the ad, hence the long wait.
        assertTrue("the open ad shows", Host.until(() -> ad.getVisibility() == View.VISIBLE, 20_000));
        return ad;
    }

    private static Intent home(long maxMs) {
        Intent next = Host.nextStarted(maxMs);
        assertNotNull("the home screen opens", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Job 6: the device is registered as a member, the config and slides are loaded, and 2026.60 is offered over 2026.55. */
    @Test
    public void startRegistersLoadsConfigAndChecksForUpdate() {
        Host.launch();
        Intent next = home(30_000);
        assertFalse("auto-registered", SessionStore.memberCode().isEmpty());
        assertEquals(5, AdConfigLoader.INSTANCE.getConfig().getSplashSeconds());
        assertEquals("the two enabled slides", 2, AdConfigLoader.INSTANCE.getConfig().getSlides().size());
        assertEquals("2026.60", next.getStringExtra("update_version"));
        assertTrue(next.getStringExtra("update_apk").endsWith("/tv/dl/UpukTV.apk"));
        assertFalse(next.getBooleanExtra("update_force", true));
    }

    /** Job 7: the config's video ad loops with its countdown; skip opens home once, and the timer opens nothing more. */
    @Test
    public void openAdCountsDownAndSkipOpensHomeOnce() {
        adShown();
        VideoView video = splash.findViewById(R.id.adVideoView);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/tv/uploads/v_open.wav?s=8"));
        // A fresh MediaPlayer is handed to the prepared listener so the looping the screen sets on
        // it can be checked.
        MediaPlayer mp = new MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertTrue("the ad video loops", mp.isLooping());
        TextView count = splash.findViewById(R.id.adCountdown);
        Host.idle(1000);
        // splash_ad_seconds=5; the fake clock ticks on whole seconds, so 4000 ms are left here.
        assertEquals(splash.getString(R.string.ad_count, 5), count.getText().toString());
        assertNull("nothing opens while the ad runs", shadowOf(Host.app()).getNextStartedActivity());
        splash.findViewById(R.id.adSkip).performClick();
        assertEquals("2026.60", home(100).getStringExtra("update_version"));
        assertTrue(splash.isFinishing());
        // Runs well past the five ad seconds, so a countdown that was not stopped by the skip
        // would start home a second time.
        Host.idle(6000);
        assertNull("home opens once", shadowOf(Host.app()).getNextStartedActivity());
    }

    /** A failing ad video goes straight on to home. */
    @Test
    public void adVideoErrorGoesStraightHome() {
        adShown();
        VideoView video = splash.findViewById(R.id.adVideoView);
        // The listener returns true, marking the error as handled.
        assertTrue(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        home(100);
        assertTrue(splash.isFinishing());
    }

    /** With the backend down there is no member, no ad and no update: the launcher still opens home, without update extras. */
    @Test
    public void backendDownGoesHomeWithoutAdOrUpdate() throws Exception {
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so connections to it are refused.
        int dead;
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // The app's requests go to the closed port, so every start-up call fails.
        System.setProperty("upuktv.base", "http://127.0.0.1:" + dead);
        splash = (SplashActivity) Host.launch().get();
        Intent next = home(15_000);
        assertNull(AdConfigLoader.INSTANCE.getConfig());
        assertEquals(View.GONE, splash.findViewById(R.id.adContainer).getVisibility());
        assertTrue(SessionStore.memberCode().isEmpty());
        assertFalse(next.hasExtra("update_version"));
    }
}
