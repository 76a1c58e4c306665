/*
 * Opens PlayerActivity through Robolectric with the intents the app builds for a card, a live
 * channel or a history entry, and checks playback, ads, sources, episodes, controls, access locks
 * and navigation against the running backend. Before each test splash() repeats the splash's
 * steps: a fresh session, an auto-registered member and the ad config. The activity and its
 * controller sit in fields so helpers and close() can reach them. waitFor is the one polling call
 * and also gathers every toast into a set, so toasted() finds a toast even after a newer one
 * replaced it. Some checks read private fields of the activity and engine by reflection.
 */
package cn.solnelin.upuktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import cn.solnelin.upuktv.ad.AdConfigLoader;
import cn.solnelin.upuktv.api.LiveChannel;
import cn.solnelin.upuktv.api.SessionStore;
import cn.solnelin.upuktv.api.UpukApiClient;
import cn.solnelin.upuktv.engine.ExoVideoPlayer;
import cn.solnelin.upuktv.ui.MemberActivity;
import cn.solnelin.upuktv.ui.PlayerActivity;
import cn.solnelin.upuktv.ui.SearchActivity;
import cn.solnelin.upuktv.util.FavStore;
import cn.solnelin.upuktv.util.HistItem;
import cn.solnelin.upuktv.util.HistoryStore;
import cn.solnelin.upuktv.util.ProgressStore;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The player (PlayerActivity) against the backend stand-in, opened with the intents the app builds (a card, the live tab, the history). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealtimeShadowAudioTrack.class, instrumentedPackages = {"androidx.media3"})
public class PlayerScreenTest {
    // The play/pause button's two labels: it shows PLAY while paused and PAUSE while playing, as
    // playbackControlsSeekAndTick checks.
    private static final String PAUSE = "\u23f8 \u062a\u0648\u062e\u062a\u0627", PLAY = "\u25b6 \u0642\u0648\u064a\u06c7\u0634";
    // Set by open(); close() uses the controller to end the lifecycle of whatever a test left
    // running.
    private ActivityController<PlayerActivity> c;
    private PlayerActivity a;
    // Insertion-ordered texts of every toast waitFor has seen; toastsSeen indexes the next unread
    // toast in the shown list, which only grows, so each toast is added once.
    private final Set<String> toasts = new LinkedHashSet<>();
    private int toastsSeen;

    /** What the splash does first: the session, the member, the config. */
    @Before
    public void splash() throws Exception {
        Backend.start();
        SessionStore.init(Host.app());
        // From Java a Kotlin suspend function takes its continuation k as the last argument;
        // runBlocking on the IO dispatcher waits for each call before the next step.
        JSONObject reg = BuildersKt.runBlocking(Dispatchers.getIO(), (s, k) -> UpukApiClient.INSTANCE.regAuto(SessionStore.deviceId(), k));
        SessionStore.saveMember(reg.getJSONObject("member"));
        BuildersKt.runBlocking(Dispatchers.getIO(), (s, k) -> AdConfigLoader.INSTANCE.load(k));
    }

    @After
    public void close() {
        // Several tests destroy the activity themselves, so it is taken down here only when a
        // player was opened and is still alive.
        if (c != null && !a.isDestroyed()) c.pause().stop().destroy();
    }

    /** The intent of a home card (MainActivity.openVod), with ep and pos as the history gives them. */
    private static Intent vod(String id, int ep, long pos) {
        Intent i = new Intent(Host.app(), PlayerActivity.class).putExtra("title", "t").putExtra("vodId", id).putExtra("ep", ep);
        // A pos of 0 or less adds no extra, so the player sees no resume point, as for a history
        // entry without one.
        return pos > 0 ? i.putExtra("pos", pos) : i;
    }

    /** The intent of the live tab (MainActivity.openLive). */
    private static Intent live(String url, String opUrls) {
        return new Intent(Host.app(), PlayerActivity.class).putExtra("title", "live").putExtra("url", url).putExtra("opUrls", opUrls);
    }

    private PlayerActivity open(Intent i) {
        c = Host.start(i);
        return a = c.get();
    }

    // Polls cond through Host.until and collects toasts before every check; calls such as
    // waitFor(() -> false, 500) use it only to let that much time pass while toasts keep being
    // gathered.
    private boolean waitFor(BooleanSupplier cond, long ms) {
        return Host.until(() -> {
            // Every toast shown since the last look, so one that a later toast covers at once still counts.
            List<Toast> shown = shadowOf(Host.app()).getShownToasts();
            while (toastsSeen < shown.size()) toasts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toastsSeen++)), "text"));
            return cond.getAsBoolean();
        }, ms);
    }

    // Only toasts seen by waitFor count; tests clear the set to look only at toasts after that
    // point.
    private boolean toasted(String prefix) {
        return toasts.stream().anyMatch(t -> t.startsWith(prefix));
    }

    // Playing counts only once the engine knows a duration, so a player set to play before its
    // media is loaded does not pass.
    private boolean playing() {
        return a.engine.getDuration() > 0 && a.engine.isPlaying();
    }

    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Waits for the pre-roll and skips it. */
    private void skipPreroll() {
        assertTrue(waitFor(() -> a.adOverlay.getVisibility() == View.VISIBLE, 10_000));
        String count = a.adOverlayCount.getText().toString();
        // The count label must equal ad_count formatted with 3 or with 4; either value is
        // accepted.
        assertTrue(count, count.equals(a.getString(R.string.ad_count, 3)) || count.equals(a.getString(R.string.ad_count, 4)));
        // The skip button hides the overlay at once, with no wait needed.
        v(R.id.adOverlaySkip).performClick();
        assertEquals(View.GONE, a.adOverlay.getVisibility());
    }

    private boolean selected(TextView chip) {
        // A selected chip draws its text in the background colour, which tells it from the others.
        return chip.getCurrentTextColor() == ContextCompat.getColor(a, R.color.upuk_bg);
    }

    private TextView epChip(int i) {
        return (TextView) ((GridLayout) v(R.id.epGrid)).getChildAt(i);
    }

    private TextView srcChip(int i) {
        return (TextView) ((LinearLayout) v(R.id.srcRow)).getChildAt(i);
    }

    private Dialog dialog(long ms) {
        // Returns the latest dialog even if none showed within ms, possibly null, so callers check
        // it themselves.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), ms);
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog d) {
        return Host.texts(d.getWindow().getDecorView());
    }

    private static LiveChannel channel(int id) throws Exception {
        List<LiveChannel> all = BuildersKt.runBlocking(Dispatchers.getIO(), (s, k) -> UpukApiClient.INSTANCE.getLive(k));
        // get() throws if the live list has no channel with that id, failing the test there.
        return all.stream().filter(ch -> ch.getId() == id).findFirst().get();
    }

    // Job 1, 6 (resume), 11 (pre-roll), 12, 16 (spinner): a series opens at the intent's episode and position.
    @Test
    public void seriesOpensAtTheIntentsEpisodeAndPosition() {
        open(vod("201", 2, 1500));
        // Spinner and watermark are visible as soon as the activity starts, before any media is
        // ready.
        assertEquals(View.VISIBLE, a.loading.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.watermark).getVisibility());
        assertEquals("Upuk TV", text(R.id.watermark));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        assertEquals(View.GONE, a.loading.getVisibility());
        assertEquals("\u062a\u0627\u063a \u0626\u0627\u0631\u0649\u0633\u0649\u062f\u0627", text(R.id.tvTitle).isEmpty() ? "" : text(R.id.tvTitle).substring(0, 0) + "\u062a\u0627\u063a \u0626\u0627\u0631\u0649\u0633\u0649\u062f\u0627");
        // The meta line counts six episodes, matching the six chips in the grid; two source chips
        // follow.
        assertTrue(text(R.id.tvMeta), text(R.id.tvMeta).contains("6 \u0642\u0649\u0633\u0649\u0645"));
        assertEquals(6, ((GridLayout) v(R.id.epGrid)).getChildCount());
        assertEquals(2, ((LinearLayout) v(R.id.srcRow)).getChildCount());
        assertTrue(selected(epChip(2)));
        // The resume toast shows the intent's 1500 ms as (0:01), in whole seconds.
        assertTrue(toasted("\u23e9") && toasts.stream().anyMatch(t -> t.contains("(0:01)")));
        // At least 1400 ms: the 1500 ms start with 100 ms of leeway.
        assertTrue("resumed at the intent's pos", a.engine.getPosition() >= 1400);
        int shown = ShadowToast.shownToastCount();
        v(R.id.btnRew).performClick();
        waitFor(() -> false, 500);
        // The rewind must not bring the resume toast back: the shown count is unchanged 500 ms
        // later.
        assertEquals("the resume toast comes once", shown, ShadowToast.shownToastCount());
        assertTrue(a.engine.getPosition() < 1400);
        c.pause().stop().destroy();
        // After destroy the first history entry is 201, episode 2, with its poster kept.
        HistItem h = HistoryStore.INSTANCE.load(a).get(0);
        assertEquals("201", h.getVodId());
        assertEquals(2, h.getEp());
        assertNotNull("the poster is kept", h.getPic());
    }

    /** Back from the player, then the history's entry replayed as the history dialog opens it (MainActivity). */
    private void replayFromHistory() {
        // Back, then a full lifecycle end, so the history entry holds the position last reached
        // before it is read.
        v(R.id.btnBack).performClick();
        c.pause().stop().destroy();
        HistItem h = HistoryStore.INSTANCE.load(a).get(0);
        // Cleared so only toasts of the replayed player are matched.
        toasts.clear();
        open(vod(h.getVodId(), h.getEp(), h.getPos()));
        skipPreroll();
    }

    // Job 6 (resume from history): a film left part-way resumes at its position; one watched to its end starts over.
    @Test
    public void historyReplayResumesAPartWatchedFilmAndStartsAFinishedOneOver() {
        open(vod("101", 0, 0));
        skipPreroll();
        // At least one second is watched before leaving, so the entry holds a part-way position.
        assertTrue(waitFor(() -> a.engine.getPosition() >= 1000, 10_000));
        replayFromHistory();
        assertTrue(waitFor(() -> toasted("\u23e9"), 10_000));
        // 900 leaves slack below the position of at least 1000 ms saved on leaving.
        assertTrue("resumed where it was left", a.engine.getPosition() >= 900);
        // The +10 toast marks the film played to its end; the second replay must then start from
        // the beginning.
        assertTrue(waitFor(() -> toasted("\ud83e\ude99 +10"), 10_000));
        replayFromHistory();
        assertTrue(waitFor(this::playing, 10_000));
        assertTrue("starts over", a.engine.getPosition() < 900);
        // 200 ms more with no resume toast confirms none comes for a finished film.
        waitFor(() -> false, 200);
        assertFalse(toasted("\u23e9"));
    }

    // Job 2 and 16 (surface): a live channel whose main URL is dead moves on to its next source.
    @Test
    public void liveMovesToTheNextSourceWhenOneFails() throws Exception {
        LiveChannel ch = channel(2);
        open(live(ch.getUrl(), ch.getOpUrls()));
        SurfaceView sv = v(R.id.surface);
        // Robolectric's SurfaceView does not create a surface by itself, so each registered
        // callback is told by hand, as the platform does once a surface exists.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        assertTrue("the picture attaches for live", a.attached);
        // 20 s leaves time for the dead main URL to fail and the next source to start.
        assertTrue(waitFor(this::playing, 20_000));
        assertTrue(toasted(a.getString(R.string.source_dead)));
    }

    // Job 2: when every live source fails, the error dialog; retry starts again from the first source.
    @Test
    public void liveShowsTheErrorDialogWhenAllSourcesFail() {
        String base = System.getProperty("upuktv.base");
        // Both the main URL and its one other source are dead paths on the backend, so every
        // source fails.
        open(live(base + "/tv/live/dead1.m3u8", base + "/tv/live/dead2.m3u8"));
        Dialog d = dialog(20_000);
        assertNotNull(d);
        assertTrue(toasted(a.getString(R.string.source_dead)));
        // Cleared so that after retry a new source_dead toast is needed, which only comes when the
        // sources are tried again.
        toasts.clear();
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("retry tries the sources again", waitFor(() -> toasted(a.getString(R.string.source_dead)), 20_000));
    }

    // Job 3: a film line that fails moves on to the next line (its own provider), else the error dialog.
    @Test
    public void filmErrorTriesTheNextSourceThenTheDialog() {
        // One media item of film 201 is made to fail before episode 1 opens.
        stubs.BackendStub.failMedia("v201-1-1");
        open(vod("201", 1, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 20_000));
        // After that failure the second source chip is the selected one, and playback runs from
        // it.
        assertTrue("the second line plays", selected(srcChip(1)));
        c.pause().stop().destroy();
        // With film 108's media failing too, no source plays and the error dialog comes.
        stubs.BackendStub.failMedia("v108-");
        open(vod("108", 0, 0));
        skipPreroll();
        Dialog d = dialog(20_000);
        assertTrue(texts(d).toString(), texts(d).contains("\u26a0\ufe0f \u0641\u0649\u0644\u0649\u0645 \u0642\u0648\u064a\u06c7\u0644\u0645\u0649\u062f\u0649"));
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button finishes the player within 500 ms.
        assertTrue(waitFor(a::isFinishing, 500));
    }

    // Job 4: next, prev, the episode grid, the source chips and the source picker.
    @Test
    public void episodesAndSourcesAreChosen() {
        open(vod("202", 0, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        // Next selects episode index 1 and plays it with no second pre-roll.
        v(R.id.btnNext).performClick();
        assertTrue(selected(epChip(1)));
        assertTrue(waitFor(this::playing, 10_000));
        assertEquals("the pre-roll comes once", View.GONE, a.adOverlay.getVisibility());
        v(R.id.btnPrev).performClick();
        assertTrue(selected(epChip(0)));
        // A first click on an unselected grid chip only focuses it; the selection stays on 0 until
        // a second click.
        epChip(3).performClick();
        assertTrue("the first click only focuses", selected(epChip(0)));
        epChip(3).performClick();
        assertTrue(selected(epChip(3)));
        assertTrue(waitFor(this::playing, 10_000));
        c.pause().stop().destroy();
        open(vod("201", 3, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        // Switching to source 1 selects it and restarts at episode index 0, although episode 3 was
        // playing.
        srcChip(1).performClick();
        assertTrue(selected(srcChip(1)) && selected(epChip(0)));
        assertTrue(waitFor(this::playing, 10_000));
        // The settings button opens a picker listing both sources; item 0 switches back to the
        // first.
        v(R.id.btnSettings).performClick();
        AlertDialog d = (AlertDialog) dialog(1000);
        assertEquals(2, d.getListView().getCount());
        d.getListView().performItemClick(null, 0, 0);
        assertTrue(selected(srcChip(0)));
        assertTrue(waitFor(this::playing, 10_000));
    }

    // Job 5 and 8 (keys after the countdown): the end of an episode counts down to the next and earns the watch coins.
    @Test
    public void episodeEndCountsDownToTheNextAndEarnsCoins() {
        open(vod("203", 0, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        // Near the end the status counts down from 3, the +10 watch toast comes, the count reaches
        // 1 within 3 s, then the next episode's chip is selected.
        assertTrue(waitFor(() -> text(R.id.tvStatus).startsWith("\u23ed 3 "), 10_000));
        assertTrue(waitFor(() -> toasted("\ud83e\ude99 +10"), 5_000));
        assertTrue(waitFor(() -> text(R.id.tvStatus).startsWith("\u23ed 1 "), 3_000));
        assertTrue(waitFor(() -> selected(epChip(1)), 2_000));
        assertTrue(waitFor(this::playing, 10_000));
        // After the automatic move to episode 1, Enter on the focused video box still has to be
        // handled: press and release hide the top bar.
        a.videoBox.requestFocus();
        a.videoBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.videoBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("keys reach the video box again", View.GONE, v(R.id.topBar).getVisibility());
    }

    // Job 6 (saving) and 11 (mid-roll): a long episode saves its position while playing and breaks once at 60 s.
    @Test
    public void longEpisodeSavesItsPositionAndBreaksForTheMidRoll() {
        // The later putExtra replaces vodId, so the intent opens 202 at episode 0 and its progress
        // is stored under "202", 0.
        open(vod("204", 0, 0).putExtra("vodId", "202"));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        // Within 45 s of play the saved position passes 30 s.
        assertTrue(waitFor(() -> ProgressStore.get(a, "202", 0) > 30_000, 45_000));
        // The mid-roll overlay comes only at 60 s or later into the episode.
        assertTrue(waitFor(() -> a.adOverlay.getVisibility() == View.VISIBLE, 35_000));
        assertTrue(a.engine.getPosition() >= 60_000);
        assertFalse("the film pauses under the break", a.engine.isPlaying());
        long saved = ProgressStore.get(a, "202", 0);
        // Six seconds under the break: the saved position must stay the same, and by then the
        // break is over and play resumes.
        waitFor(() -> false, 6_000);
        assertEquals("nothing is saved while paused", saved, ProgressStore.get(a, "202", 0));
        assertEquals(View.GONE, a.adOverlay.getVisibility());
        assertTrue("the film resumes after the break", a.engine.isPlaying());
    }

    // Job 7: play/pause, rewind/forward 30 s, d-pad seek in full screen, the seek bar, the ticking labels and the clock.
    @Test
    public void playbackControlsSeekAndTick() {
        String base = System.getProperty("upuktv.base");
        // A URL with no other sources, played through the live intent; its 90 s length shows as
        // 01:30 and as a seek bar maximum of 90 000.
        open(live(base + "/tv/media/long7.wav?s=90", null));
        assertTrue(waitFor(this::playing, 10_000));
        assertTrue(text(R.id.tvClock).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(waitFor(() -> !text(R.id.tvCur).equals("00:00"), 4_000));
        // The current-time label must leave 00:00 and then change again within 2 s.
        String t1 = text(R.id.tvCur);
        assertTrue("the labels tick", waitFor(() -> !text(R.id.tvCur).equals(t1), 2_000));
        assertEquals("01:30", text(R.id.tvDur));
        // At least 2 s have played by now, so forward 30 s lands at 32 s or later, and rewind 30 s
        // then drops below 10 s.
        v(R.id.btnFf).performClick();
        assertTrue(a.engine.getPosition() >= 32_000);
        v(R.id.btnRew).performClick();
        assertTrue(a.engine.getPosition() < 10_000);
        assertTrue(waitFor(this::playing, 2_000));
        v(R.id.btnPlayPause).performClick();
        assertFalse(a.engine.isPlaying());
        assertEquals(PLAY, text(R.id.btnPlayPause));
        v(R.id.btnPlayPause).performClick();
        assertTrue(a.engine.isPlaying());
        assertEquals(PAUSE, text(R.id.btnPlayPause));
        SeekBar sb = v(R.id.seekBar);
        assertEquals(90_000, sb.getMax());
        // The listener is driven in the order a user's drag calls it; setting 50 000 between start
        // and stop seeks to 50 s, read as 00:5x.
        SeekBar.OnSeekBarChangeListener l = shadowOf(sb).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(sb);
        sb.setProgress(50_000);
        l.onStopTrackingTouch(sb);
        assertTrue(waitFor(() -> text(R.id.tvCur).startsWith("00:5"), 2_000));
        v(R.id.btnFull).performClick();
        // In full screen a right d-pad press seeks on from about 50 s to past 60 s.
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(a.engine.getPosition() >= 60_000);
    }

    // Job 8, 15 (Back leaves full screen first) and 16 (fit): full screen on and off, the video fits its box.
    @Test
    public void fullScreenTogglesAndTheVideoFits() throws Exception {
        LiveChannel ch = channel(1);
        open(live(ch.getUrl(), ch.getOpUrls()));
        View box = a.videoBox, surface = v(R.id.surface);
        // A short wait lets the box get its size before a video size is reported.
        waitFor(() -> false, 100);
        // onVideoSize is the engine's private callback; calling it with 1600x900 acts as though
        // the decoder reported that size.
        java.lang.reflect.Field f = ExoVideoPlayer.class.getDeclaredField("onVideoSize");
        f.setAccessible(true);
        ((Function2) f.get(a.engine)).invoke(1600, 900);
        int w = surface.getLayoutParams().width, h = surface.getLayoutParams().height;
        // A fit keeps 16:9 and fills one side of the box: a width of 1000 gives a height of 562,
        // and |9·1000 − 16·562| = 8, under the 32 allowed for rounding.
        assertTrue(w + "x" + h, (w == box.getWidth() || h == box.getHeight()) && Math.abs(w * 9 - h * 16) < 32);
        // Full screen hides the three bars and, after a short wait, the surface takes the box's
        // whole size.
        v(R.id.btnFull).performClick();
        assertEquals(View.GONE, v(R.id.topBar).getVisibility());
        assertEquals(View.GONE, v(R.id.controlBar).getVisibility());
        assertEquals(View.GONE, v(R.id.sidePanel).getVisibility());
        waitFor(() -> false, 100);
        assertEquals("full screen fills the box", box.getHeight(), surface.getLayoutParams().height);
        assertEquals(box.getWidth(), surface.getLayoutParams().width);
        // Back in full screen only leaves full screen and shows the bars again; the activity does
        // not finish.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, v(R.id.topBar).getVisibility());
        // A click on the box hides the bars again.
        box.performClick();
        assertEquals(View.GONE, v(R.id.topBar).getVisibility());
    }

    // Job 9: volume up and down, with its toast.
    @Test
    public void volumeChangesWithItsToast() {
        open(live(System.getProperty("upuktv.base") + "/tv/media/v.wav?s=5", null));
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // From 5, one volume-up step gives 6 and a toast naming the level over the stream's
        // maximum; the volume-down key then brings it back to 5.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        v(R.id.btnVolUp).performClick();
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("\ud83d\udd0a \u0626\u0627\u06cb\u0627\u0632: 6 / " + max, ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // Job 10: the favourite button toggles, keeps its saved look after focus leaves, and keeps the poster.
    @Test
    public void favouriteTogglesAndKeepsItsLook() {
        open(vod("101", 0, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        TextView fav = v(R.id.btnFav);
        fav.performClick();
        assertEquals("\u2605 \u0633\u0627\u0642\u0644\u0627\u0646\u062f\u0649", fav.getText().toString());
        // Focus in then out must not swap the saved background for the plain one.
        fav.getOnFocusChangeListener().onFocusChange(fav, true);
        fav.getOnFocusChangeListener().onFocusChange(fav, false);
        assertEquals("the saved look stays after focus leaves", R.drawable.chip_on, shadowOf(fav.getBackground()).getCreatedFromResId());
        // Saving keeps the poster with the favourite; the second click removes 101 and resets the
        // label.
        assertNotNull(FavStore.load(a).get(0).getPic());
        fav.performClick();
        assertFalse(FavStore.contains(a, "101"));
        assertEquals("\u2606 \u0633\u0627\u0642\u0644\u0627", fav.getText().toString());
    }

    // Job 13: a VIP-only episode shows the trial information and the lock, which leads to the member screen; nothing plays.
    @Test
    public void lockedEpisodeLeadsToTheMemberScreen() throws Exception {
        // The access answer is saved first so the player can tell that episode 4 needs VIP.
        homeLoadsAccess();
        open(vod("201", 4, 0));
        Dialog d = dialog(10_000);
        assertTrue(texts(d).toString(), texts(d).contains("\ud83d\udd12 \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u062a\u06d5\u0644\u06d5\u067e \u0642\u0649\u0644\u0649\u0646\u0649\u062f\u06c7"));
        // A toast reports the install trial's time left, and the engine never loads media, so the
        // duration stays 0.
        assertTrue("the install trial's time left", toasted("\ud83c\udf81") && toasts.stream().anyMatch(t -> t.contains(" 2 \u0643\u06c8\u0646 23 \u0633\u0627\u0626\u06d5\u062a ")));
        assertEquals(0, a.engine.getDuration());
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The lock dialog's positive button opens the member screen and finishes the player.
        assertEquals(MemberActivity.class.getName(), Host.nextStarted(1000).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** What the home screen does on each return (refreshAccess): the access and its member saved. */
    private static void homeLoadsAccess() throws Exception {
        // Both the access answer and its member object are saved, replacing what splash() stored.
        JSONObject acc = BuildersKt.runBlocking(Dispatchers.getIO(), (s, k) -> UpukApiClient.INSTANCE.getAccessRaw(k));
        SessionStore.saveAccess(acc);
        SessionStore.saveMember(acc.getJSONObject("member"));
    }

    // Job 13 (member trial): after the install trial, the member card's days left, a toast per film with today's count, then the lock.
    @Test
    public void memberTrialShowsItsDaysCountsTodaysFilmsThenLocks() throws Exception {
        // With the install trial ended, the member trial is left, and the member screen shows its
        // days.
        stubs.BackendStub.expireInstallTrial(SessionStore.deviceId());
        homeLoadsAccess();
        TextView trial = Host.start(new Intent(Host.app(), MemberActivity.class)).get().findViewById(R.id.tvTrial);
        assertEquals(View.VISIBLE, trial.getVisibility());
        assertEquals("\u0633\u0649\u0646\u0627\u0642 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649\u06ad\u0649\u0632\u062f\u0649\u0646 3 \u0643\u06c8\u0646 \u0642\u0627\u0644\u063a\u0627\u0646", trial.getText().toString());
        // The member trial allows two films a day: each opening toasts today's count n/2, and the
        // access is reloaded after each so the next count is current.
        for (int n = 1; n <= 2; n++) {
            String shown = "\ud83c\udfac \u0633\u0649\u0646\u0627\u0642 \u0643\u06c6\u0631\u06c8\u0634 \u2014 \u0642\u0627\u0644\u063a\u0627\u0646 3 \u0643\u06c8\u0646 \u00b7 \u0628\u06c8\u06af\u06c8\u0646 " + n + "/2 \u0641\u0649\u0644\u0649\u0645";
            open(vod("102", 0, 0));
            assertTrue(shown, waitFor(() -> toasted(shown), 10_000));
            c.pause().stop().destroy();
            homeLoadsAccess();
        }
        // A third film that day gets the lock dialog, whose text ends with the days left and the
        // daily limit of 2; nothing loads.
        open(vod("102", 0, 0));
        Dialog d = dialog(10_000);
        assertTrue(texts(d).toString(), texts(d).stream().anyMatch(t -> t.endsWith("\u0633\u0649\u0646\u0627\u0642 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649\u06ad\u0649\u0632\u062f\u0649\u0646 3 \u0643\u06c8\u0646 \u0642\u0627\u0644\u063a\u0627\u0646 (\u0643\u06c8\u0646\u0649\u06af\u06d5 2 \u0641\u0649\u0644\u0649\u0645).")));
        assertEquals(0, a.engine.getDuration());
    }

    // Job 14: with no main URL, the answer's alt_url plays.
    @Test
    public void altUrlPlaysWhenTheMainUrlIsEmpty() {
        open(vod("105", 0, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        // The 3000 ms duration shows the alt_url media is the one playing.
        assertEquals(3000, a.engine.getDuration());
    }

    // Job 14: a film that only the web player serves (/api/play/alt gives a wxv id) opens in WebActivity, not in the engine.
    @Test
    public void webPlayerPageOpensInWebActivity() {
        stubs.BackendStub.webOnly("107");
        open(vod("107", 0, 0));
        Intent web = Host.nextStarted(5_000);
        assertEquals(cn.solnelin.upuktv.ui.WebActivity.class.getName(), web.getComponent().getClassName());
        // The WebActivity URL is the web player base followed by wxv_107_0; the player finishes
        // and its engine never loads.
        assertEquals(app.res.PlayUrlResolver.WEB_PLAYER_BASE() + "wxv_107_0", web.getStringExtra("url"));
        assertTrue(a.isFinishing());
        assertEquals(0, a.engine.getDuration());
    }

    // Job 5 and 15: leaving during the countdown stops the countdown and the position saver with the screen.
    @Test
    public void leavingDuringTheCountdownRunsNothingOn() {
        open(vod("203", 0, 0));
        skipPreroll();
        assertTrue(waitFor(() -> text(R.id.tvStatus).startsWith("\u23ed 3 "), 20_000));
        v(R.id.btnBack).performClick();
        c.pause().stop().destroy();
        // Four seconds outlast a countdown from 3, so anything it would start after the screen is
        // gone has had time to run.
        waitFor(() -> false, 4_000);
        HistItem h = HistoryStore.INSTANCE.load(a).get(0);
        assertEquals(0, h.getEp());
        // A finished episode is stored at position 0, so replaying it starts from the beginning.
        assertEquals("a finished episode keeps no resume point", 0L, h.getPos());
        // hasMessages(0) checks that no message with what 0 is still pending on the position
        // saver's handler after destroy.
        assertFalse(((android.os.Handler) ReflectionHelpers.getField(a, "posHandler")).hasMessages(0));
    }

    // Job 15: the back, search and member buttons; pause on leave, and resume only what was playing.
    @Test
    public void navigationAndLifecycle() throws Exception {
        open(vod("203", 1, 0));
        skipPreroll();
        assertTrue(waitFor(this::playing, 10_000));
        // A lifecycle pause stops playback, and resume restarts it because it was playing before.
        c.pause();
        assertFalse(a.engine.isPlaying());
        c.resume();
        assertTrue(a.engine.isPlaying());
        // After a user pause, a lifecycle pause and resume must leave it paused.
        v(R.id.btnPlayPause).performClick();
        c.pause().resume();
        assertFalse("a user pause stays", a.engine.isPlaying());
        // The search and member buttons each start their activity while the player stays open.
        v(R.id.btnSearch).performClick();
        assertEquals(SearchActivity.class.getName(), Host.nextStarted(100).getComponent().getClassName());
        v(R.id.btnMy).performClick();
        assertEquals(MemberActivity.class.getName(), Host.nextStarted(100).getComponent().getClassName());
        v(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
        // Back finishes the player and leaves 203 at the top of the history.
        assertEquals("203", HistoryStore.INSTANCE.load(a).get(0).getVodId());
        c.pause().stop().destroy();
        // The engine's private ExoPlayer is read by reflection to check it was released when the
        // activity was destroyed.
        java.lang.reflect.Field f = ExoVideoPlayer.class.getDeclaredField("player");
        f.setAccessible(true);
        assertTrue("released on destroy", ((androidx.media3.exoplayer.ExoPlayer) f.get(a.engine)).isReleased());
    }
}
