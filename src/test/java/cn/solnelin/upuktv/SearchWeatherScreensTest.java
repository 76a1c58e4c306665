/*
 * Robolectric tests that drive the search, weather and web screens against the local backend
 * started in each test's setup. fromHome opens the home screen, clicks a button, checks which
 * activity the captured intent names and starts it. search() types a keyword, presses go and waits
 * for the result grid to get a new adapter. Waits go through Host.until with millisecond timeouts,
 * and grids are measured and laid out before their children are read.
 */
package cn.solnelin.upuktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.solnelin.upuktv.api.SessionStore;
import cn.solnelin.upuktv.ui.MainActivity;
import cn.solnelin.upuktv.ui.PlayerActivity;
import cn.solnelin.upuktv.ui.SearchActivity;
import cn.solnelin.upuktv.ui.WeatherActivity;
import cn.solnelin.upuktv.ui.WebActivity;
import cn.solnelin.upuktv.util.HistoryStore;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Search (with the on-screen keyboard), weather (with the city picker) and the web page, each opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchWeatherScreensTest {
    /**
     * The backend's base URL, used to check the URL the web page loads.
     */
    private String base;
    private MainActivity home;

    @Before
    public void setUp() {
        base = Backend.start();
        // The session store is initialised against the app before any screen reads the saved city
        // or member.
        SessionStore.init(Host.app());
    }

    /** Opens the home screen, clicks one of its buttons and starts the screen that the click asked for. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T fromHome(int button, Class<T> expected) {
        home = (MainActivity) Host.start(new Intent(Host.app(), MainActivity.class)).get();
        home.findViewById(button).performClick();
        // The wait is bounded at 2000 ms, so a click that starts nothing fails at assertNotNull
        // instead of hanging.
        Intent next = Host.nextStarted(2000);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The cast matches the class name asserted just above.
        return (T) Host.start(next).get();
    }

    private static void layout(View v) {
        // The grid gets a fixed 1600×1000 size and is laid out, so RecyclerView creates its item
        // views. Without this, getChildAt and Host.texts find no cards.
        v.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1600, 1000);
    }

    /**
     * The keyboard's children must be row ViewGroups whose children are TextViews. An unmatched
     * label fails with an AssertionError.
     */
    private static View key(ViewGroup keyboard, String label) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (((TextView) row.getChildAt(k)).getText().toString().equals(label)) return row.getChildAt(k);
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Searches kw with the go button and returns the laid-out result grid. */
    private static RecyclerView search(SearchActivity s, String kw) {
        RecyclerView grid = s.findViewById(R.id.recycler);
        // The adapter is captured before the click, so the wait below ends only when the search
        // installs a different one.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        ((EditText) s.findViewById(R.id.etKw)).setText(kw);
        s.findViewById(R.id.btnGo).performClick();
        assertTrue(Host.until(() -> grid.getAdapter() != before, 10_000));
        layout(grid);
        return grid;
    }

    // ---------------------------------------------------------------- search

    /** Job 1: a keyword from the home screen's search button gives its films as a poster grid. */
    @Test
    public void keywordSearchShowsPosterGrid() {
        SearchActivity s = fromHome(R.id.btnSearch, SearchActivity.class);
        RecyclerView grid = search(s, "دېڭىز");
        // This keyword must match exactly two films.
        assertEquals(2, grid.getAdapter().getItemCount());
        List<String> texts = Host.texts(grid);
        assertTrue(texts.toString(), texts.contains("دېڭىز بويىدا") && texts.contains("دېڭىز ئاستى"));
        // Once results show, neither the progress nor the empty text is visible.
        assertEquals(View.GONE, s.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** No hit (the keyboard's search action) shows search_empty; an empty keyword then starts nothing and keeps it. */
    @Test
    public void noHitShowsEmptyTextAndBlankKeywordDoesNothing() {
        SearchActivity s = (SearchActivity) Host.start(new Intent(Host.app(), SearchActivity.class)).get();
        EditText kw = s.findViewById(R.id.etKw);
        RecyclerView grid = s.findViewById(R.id.recycler);
        kw.setText("zzz");
        kw.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No adapter exists before the first search, so a non-null one means the search finished.
        assertTrue(Host.until(() -> grid.getAdapter() != null, 10_000));
        TextView empty = s.findViewById(R.id.tvEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(s.getString(R.string.search_empty), empty.getText().toString());
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        // A whitespace-only keyword counts as blank.
        kw.setText("   ");
        s.findViewById(R.id.btnGo).performClick();
        // The progress stays hidden right after the click, so no load began.
        assertEquals(View.GONE, s.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // After 300 ms the same adapter instance is still in place, which shows no later search
        // replaced it.
        Host.idle(300);
        assertEquals(shown, grid.getAdapter());
    }

    /** Job 2: the on-screen keyboard types letters and a space, deletes one, and clears the field. */
    @Test
    public void keyboardTypesSpacesDeletesAndClears() {
        SearchActivity s = (SearchActivity) Host.start(new Intent(Host.app(), SearchActivity.class)).get();
        ViewGroup kbv = s.findViewById(R.id.uyghurKeyboard);
        EditText kw = s.findViewById(R.id.etKw);
        // The space key's label is a word, and it inserts a single space between the letters.
        for (String k : new String[] {"ت", "ا", "غ", "بوشلۇق", "ي"}) key(kbv, k).performClick();
        assertEquals("تاغ ي", kw.getText().toString());
        // Delete removes only the last character, here the trailing letter.
        key(kbv, "⌫").performClick();
        assertEquals("تاغ ", kw.getText().toString());
        key(kbv, "تازىلاش").performClick();
        assertEquals("", kw.getText().toString());
    }

    /** Job 3: a result card opens the player as a home card does (history entry, vodId, episode 0); back leaves. */
    @Test
    public void resultOpensPlayerAndBackLeaves() {
        SearchActivity s = (SearchActivity) Host.start(new Intent(Host.app(), SearchActivity.class)).get();
        RecyclerView grid = search(s, "تاغ");
        grid.getChildAt(0).performClick();
        // The wait is short, so the player's start must already be queued after the click.
        Intent play = Host.nextStarted(100);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("101", play.getStringExtra("vodId"));
        assertEquals("تاغ ئارىسىدا", play.getStringExtra("title"));
        assertEquals(0, play.getIntExtra("ep", -1));
        // The clicked film becomes the first entry of the saved history.
        assertEquals("101", HistoryStore.INSTANCE.load(s).get(0).getVodId());
        s.findViewById(R.id.btnBack).performClick();
        assertTrue(s.isFinishing());
    }

    // ---------------------------------------------------------------- weather

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 4: with no saved city the server's first city shows: now, six hours and five days. */
    @Test
    public void weatherShowsNowHoursAndDays() {
        WeatherActivity w = fromHome(R.id.btnWeather, WeatherActivity.class);
        // Hidden progress is the sign that loading ended, whether it succeeded or failed.
        assertTrue(Host.until(() -> w.progress.getVisibility() == View.GONE, 10_000));
        assertTrue(text(w, R.id.tvCityText).startsWith("ئۈرۈمچى"));
        assertEquals("18°", text(w, R.id.tvTemp));
        assertEquals("⛅", text(w, R.id.tvIcon));
        assertTrue(text(w, R.id.tvFeels).contains("16°"));
        assertTrue(text(w, R.id.tvHum).contains("35%"));
        assertEquals("بۇلۇتلۇق", text(w, R.id.tvDesc));
        // One child view per hour in the hours row and one per day in the days row.
        assertEquals(6, ((LinearLayout) w.findViewById(R.id.rowHours)).getChildCount());
        assertEquals(5, ((LinearLayout) w.findViewById(R.id.rowDays)).getChildCount());
    }

    /** A saved city the server doesn't know shows the error text in place of the weather. */
    @Test
    public void weatherFailureShowsErrorText() {
        // The city is saved before the activity starts, so the first load asks for it.
        SessionStore.saveWeatherCity("Atlantis");
        WeatherActivity w = (WeatherActivity) Host.start(new Intent(Host.app(), WeatherActivity.class)).get();
        assertTrue(Host.until(() -> w.progress.getVisibility() == View.GONE, 10_000));
        assertEquals(View.VISIBLE, w.tvDesc.getVisibility());
        // Only a fixed prefix of the error text is compared.
        assertTrue(w.tvDesc.getText().toString().startsWith("\u06be\u0627\u06cb\u0627\u0631\u0627\u064a\u0649\u0646\u0649"));
        // On failure the temperature stays empty.
        assertEquals("", text(w, R.id.tvTemp));
    }

    /** Job 5: the picker lists the cities, filters by name or kw, and a pick saves, names, closes and loads that city. */
    @Test
    public void cityPickerFiltersAndPickLoadsCity() {
        WeatherActivity w = (WeatherActivity) Host.start(new Intent(Host.app(), WeatherActivity.class)).get();
        w.btnCity.performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        RecyclerView list = dlg.findViewById(R.id.cpList);
        EditText q = dlg.findViewById(R.id.cpSearch);
        // The list loads asynchronously, so the test waits until all five cities are listed.
        assertTrue(Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 10_000));
        // A Latin query leaves one city, and clearing it brings back all five.
        q.setText("KASH");
        assertEquals(1, list.getAdapter().getItemCount());
        q.setText("");
        assertEquals(5, list.getAdapter().getItemCount());
        q.setText("غۇل");
        assertEquals(1, list.getAdapter().getItemCount());
        // The filtered list is laid out so its single row exists as a child to read and click.
        layout(list);
        assertEquals(List.of("غۇلجا"), Host.texts(list));
        list.getChildAt(0).performClick();
        // The pick is saved as the weather city before the dialog closes.
        assertEquals("غۇلجا", SessionStore.weatherCity());
        assertEquals("📍 غۇلجا", w.btnCity.getText().toString());
        assertFalse(dlg.isShowing());
        // The picked city's own temperature replaces the earlier one once its weather loads.
        assertTrue(Host.until(() -> text(w, R.id.tvTemp).equals("16°"), 10_000));
        assertTrue(text(w, R.id.tvCityText).startsWith("غۇلجا"));
    }

    // ---------------------------------------------------------------- web

    /** Job 8: the settings' download button opens the backend's /tv/dl/; load hides the progress; Back goes back in the page, then leaves. */
    @Test
    public void downloadPageLoadsAndBackGoesBackFirst() {
        home = (MainActivity) Host.start(new Intent(Host.app(), MainActivity.class)).get();
        home.findViewById(R.id.btnSettings).performClick();
        // The download button lives in the settings dialog, which is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload).performClick();
        Intent next = Host.nextStarted(100);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity page = (WebActivity) Host.start(next).get();
        WebView web = page.findViewById(R.id.web);
        ShadowWebView sw = shadowOf(web);
        assertEquals(base + "/tv/dl/", sw.getLastLoadedUrl());
        View progress = page.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The shadow WebView runs no page, so the test calls the client's onPageFinished itself.
        sw.getWebViewClient().onPageFinished(web, base + "/tv/dl/");
        assertEquals(View.GONE, progress.getVisibility());
        // The test fakes page history so the back press has something to go back to.
        sw.setCanGoBack(true); // a link was followed
        page.onBackPressed();
        // With history, back calls goBack once and the activity stays open.
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(page.isFinishing());
        sw.setCanGoBack(false);
        page.onBackPressed();
        // Without history, back finishes the activity.
        assertTrue(page.isFinishing());
    }

    /** The web player's url and title extras (as the player sends them) are loaded and shown. */
    @Test
    public void webPlayerUrlExtraIsLoaded() {
        String url = base + "/v?auto=101";
        Intent i = new Intent(Host.app(), WebActivity.class).putExtra("url", url).putExtra("title", "تاغ ئارىسىدا");
        WebActivity page = (WebActivity) Host.start(i).get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("تاغ ئارىسىدا", text(page, R.id.tvTitle));
        // Loading the given URL starts no further activity.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }
}
