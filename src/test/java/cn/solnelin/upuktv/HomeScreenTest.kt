/*
 * Drives MainActivity under Robolectric at a landscape 960x540 dp qualifier, through focus
 * changes, clicks, broadcasts and back presses. It checks the grid, dialogs, started intents and
 * stored state against BackendStub. setUp points the app at the stub and gives each test its own
 * ANDROID_ID. It rebinds SessionStore and puts the network online. home() launches the screen and
 * waits for its first list. reload(), cell(), dialog() and started() all poll through Host.until,
 * which steps the main looper by 10 ms of fake clock while the app's own threads run, so every
 * wait is bounded.
 */
package cn.solnelin.upuktv

import android.app.Dialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.ad.AdConfigLoader
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.ui.MainActivity
import cn.solnelin.upuktv.ui.PosterAdapter
import cn.solnelin.upuktv.util.FavStore
import cn.solnelin.upuktv.util.HistoryStore
import cn.solnelin.upuktv.util.ImageLoader
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.BackendStub

/** The home screen (MainActivity): each job through its views, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class HomeScreenTest {
    /**
     * Supplies the running method's name, which setUp hashes into the device id.
     */
    @get:Rule val test = TestName()
    private val app get() = Host.app()
    /**
     * Replaced by each home() call; tests that restart the screen take the old controller through
     * pause, stop and destroy first.
     */
    private lateinit var ctl: ActivityController<MainActivity>

    @Before fun setUp() {
        Backend.start()
        // One device per test, so the stand-in's member, trial and favourites of one test don't reach another.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, Integer.toHexString(test.methodName.hashCode()))
        SessionStore.init(app)
        // currentSrc outlives both tests and activity restarts, so it is reset before each test.
        UpukApiClient.currentSrc = ""
        // Online sets INTERNET and VALIDATED on the active network; this also undoes an earlier
        // test that went offline.
        Host.network(true)
    }

    private fun home(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        ctl = Host.start(intent)
        val a = ctl.get()
        // Waits up to 10 s of fake clock for the grid to hold at least one item. It then runs 300
        // ms more of the looper, so work posted after the first list also runs before assertions.
        assertTrue(Host.until({ (grid(a).adapter?.itemCount ?: 0) > 0 }, 10_000))
        Host.idle(300)
        return a
    }

    private fun grid(a: MainActivity) = a.findViewById<RecyclerView>(R.id.recycler)
    private fun titles(g: RecyclerView) = (g.adapter as PosterAdapter).items.map { it.title }
    private fun <T : View> MainActivity.v(id: Int): T = findViewById(id)

    /** Runs an action and waits until the grid holds a new list. */
    private fun reload(a: MainActivity, action: () -> Unit): List<String> {
        // The check is on adapter identity, not contents, so it relies on each load installing a
        // new adapter; a load that only changed the old one would time out.
        val old = grid(a).adapter
        action()
        assertTrue(Host.until({ grid(a).adapter !== old }, 10_000))
        Host.idle(300)
        return titles(grid(a))
    }

    private fun cell(g: RecyclerView, i: Int): View {
        // A holder exists only after the RecyclerView has laid that position out, so this wait
        // also covers the layout pass after a reload.
        assertTrue(Host.until({ g.findViewHolderForAdapterPosition(i) != null }, 3_000))
        return g.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun dialog(): Dialog {
        // The wait's result is not checked; if nothing shows within 5 s, the !! on the next line
        // throws.
        Host.until({ ShadowDialog.getLatestDialog()?.isShowing == true }, 5_000)
        return ShadowDialog.getLatestDialog()!!
    }

    /** The shown dialog's positive button; AlertDialog hands the click on through the main looper. */
    private fun confirm() {
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 100 ms of looper lets the handed-on click, and whatever it starts, run before the caller
        // reads the outcome.
        Host.idle(100)
    }

    private fun dialogTexts() = Host.texts(dialog().window!!.decorView)
    /**
     * Each call takes one started intent off the queue, so every start a test triggers has to be
     * read in order.
     */
    private fun started(): Intent = Host.nextStarted(5_000)!!
    /**
     * Expected names are fetched from the same backend, so the sets follow the stub's data.
     */
    private fun names(vararg ids: String) = ids.map { id -> runBlocking { UpukApiClient.getVodDetail(id).name } }.toSet()

    @Test fun tabsSwitchOnFocusLoadTheirListsAndAClickOpensTheAreaRow() {
        val a = home()
        // The first grid includes the VIP badge text.
        assertTrue(Host.texts(grid(a)).contains("\ud83d\udc51 VIP"))
        // Focus alone switches the tab and reloads; tab index 2 must list ids 201 to 207.
        val series = reload(a) { a.tabViews[2].requestFocus() }
        assertEquals(names("201", "202", "203", "204", "205", "206", "207"), series.toSet())
        assertEquals(View.GONE, a.v<View>(R.id.areaScroll).visibility)
        // The area row stays hidden on focus and appears only when the focused tab is clicked.
        a.tabViews[2].performClick()
        assertEquals(View.VISIBLE, a.v<View>(R.id.areaScroll).visibility)
        assertEquals(names("101"), reload(a) { a.tabViews[7].requestFocus() }.toSet())
    }

    @Test fun anAreaChipReloadsPageOneOfTheTabInThatArea() {
        val a = home()
        reload(a) { a.tabViews[1].requestFocus() }
        // The second click on tab 1 must bring a new list as well as the area row.
        reload(a) { a.tabViews[1].performClick() }
        // Chip index 2 of the area row; the first click must only focus it, and the second must
        // load a new list.
        val usa = (a.v<View>(R.id.areaRow) as android.view.ViewGroup).getChildAt(2)
        usa.performClick()
        assertTrue(usa.isFocused)
        assertEquals(names("102", "109"), reload(a) { usa.performClick() }.toSet())
    }

    @Test fun prevAndNextPageAndDimTheEnds() {
        val a = home()
        val prev = a.v<TextView>(R.id.btnPrev); val next = a.v<TextView>(R.id.btnNext)
        // Page one holds 8 of 9 items and page two holds the 1 left. The button with nowhere to go
        // is dimmed to alpha 0.4, and the other is at 1.
        assertEquals(8, titles(grid(a)).size)
        assertEquals(0.4f, prev.alpha); assertEquals(1f, next.alpha)
        assertTrue(a.v<TextView>(R.id.tvPageInfo).text.startsWith("8 / 9"))
        assertEquals(1, reload(a) { next.performClick() }.size)
        assertEquals(1f, prev.alpha); assertEquals(0.4f, next.alpha)
        assertEquals(8, reload(a) { prev.performClick() }.size)
    }

    @Test fun scrollingNearTheBottomAppendsTheTabsNextPage() {
        val a = home()
        val g = grid(a)
        assertTrue(g.height > 0)
        val scroll = a.v<ScrollView>(R.id.pageScroll)
        // Scrolling pageScroll to its child's full height reaches the bottom. That must append
        // page two to the same list: 8 plus 1 gives 9. reload() is not used because the adapter
        // need not change.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        assertTrue(Host.until({ titles(g).size == 9 }, 10_000))
        Host.idle(500)
        assertEquals(9, titles(g).size)
        assertTrue(titles(g).containsAll(names("101", "102", "103", "105", "106", "201", "202", "205", "206")))
    }

    @Test fun liveShortcutListsEnabledChannelsAndOpensOneWithItsUrls() {
        val a = home()
        // The live shortcut lists 3 channels and hides the pager bar.
        val channels = reload(a) { a.v<View>(R.id.quickChannel).performClick() }
        assertEquals(3, channels.size)
        assertEquals(View.GONE, a.v<View>(R.id.pagerBar).visibility)
        cell(grid(a), 0).performClick()
        val i = started()
        assertEquals("cn.solnelin.upuktv.ui.PlayerActivity", i.component!!.className)
        // The channel's url and its opUrls extra both carry the stub's media paths.
        assertTrue(i.getStringExtra("url")!!.endsWith("/tv/media/live1.wav?s=5"))
        assertTrue(i.getStringExtra("opUrls")!!.contains("live1b.wav"))
    }

    @Test fun aCardOpensTheFilmAndWritesHistory() {
        val a = home()
        val item = (grid(a).adapter as PosterAdapter).items[0]
        cell(grid(a), 0).performClick()
        val i = started()
        assertEquals(item.vodId, i.getStringExtra("vodId"))
        assertEquals(item.title, i.getStringExtra("title"))
        assertEquals(item.vip, i.getIntExtra("vip", -1))
        // A card opens at episode 0. The defaults of -1 would show that an extra is missing.
        assertEquals(0, i.getIntExtra("ep", -1))
        assertTrue(i.hasExtra("cat"))
        // History lists the newest entry first, so the opened card is at index 0.
        assertEquals(item.vodId, HistoryStore.load(app)[0].vodId)
    }

    @Test fun theStarAddsAndRemovesTheFilmAndRepaintsAtOnce() {
        val a = home()
        val id = (grid(a).adapter as PosterAdapter).items[0].vodId
        // The cell is looked up on each call, so a rebind after the click never leaves the test
        // holding an old view.
        val star = { cell(grid(a), 0).findViewById<TextView>(R.id.tvFav) }
        // The two star characters are expected to mark a film out of and in the favourites,
        // repainted without reloading the grid.
        assertEquals("\u2606", star().text)
        star().performClick()
        assertTrue(Host.until({ star().text == "\u2605" }, 5_000))
        assertTrue(FavStore.load(app).any { it.vodId == id })
        star().performClick()
        assertTrue(Host.until({ star().text == "\u2606" }, 5_000))
        assertFalse(FavStore.load(app).any { it.vodId == id })
    }

    @Test fun buttonsAndShortcutsOpenTheirScreensAndTheChipShowsTheCitysWeather() {
        val a = home()
        val ui = "cn.solnelin.upuktv.ui."
        // Pairs of a view id and the activity class it must start; two views lead to
        // WeatherActivity and two to FavActivity.
        for ((id, screen) in listOf(R.id.btnSearch to "SearchActivity", R.id.btnFav to "FavActivity", R.id.btnMe to "MemberActivity",
                R.id.btnWeather to "WeatherActivity", R.id.statusWx to "WeatherActivity", R.id.quickFav to "FavActivity")) {
            a.v<View>(id).performClick()
            assertEquals(ui + screen, started().component!!.className)
        }
        // The chip's expected city comes from asking the backend about SessionStore's weather
        // city.
        val city = runBlocking { UpukApiClient.getWeather(SessionStore.weatherCity()) }
        assertTrue(a.v<TextView>(R.id.statusWx).text.contains(city.city))
    }

    @Test fun memberBadgeFollowsVipOnResumeAndSettingsShowTheTimeLeft() {
        val a = home()
        val me = a.v<TextView>(R.id.btnMe)
        assertFalse(me.text.endsWith("\u2713"))
        runBlocking {
            // Registers this device as a member, then has the stub mark a new order paid, so the
            // next member fetch sees VIP.
            SessionStore.saveMember(UpukApiClient.regAuto(SessionStore.deviceId()).getJSONObject("member"))
            BackendStub.markPaid(UpukApiClient.orderNew(SessionStore.memberCode(), 1).getString("order_id"))
        }
        // Pause then resume is when the badge is expected to refresh, not at the moment of
        // payment.
        ctl.pause().resume()
        assertTrue(Host.until({ me.text.endsWith("\u2713") }, 5_000))
        a.v<View>(R.id.btnSettings).performClick()
        val left = dialog().findViewById<TextView>(R.id.stMemberTime)
        assertTrue(Host.until({ left.text.contains("\u0643\u06c8\u0646") }, 3_000))
    }

    @Test fun statusRowShowsClockAndNetworkAndToastsWhenOffline() {
        val a = home()
        val status = a.v<TextView>(R.id.statusClock)
        // The message argument prints the status text if the check fails.
        assertTrue(status.text.toString(), status.text.contains("\ud83c\udf10 \u062a\u0648\u0631 \u0628\u0627\u0631"))
        // The status text begins with a date and time in the form yyyy-MM-dd HH:mm.
        assertTrue(status.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*")))
        // Changing the capabilities is not seen by the screen until the connectivity broadcast
        // arrives. After that broadcast, both the status row and a toast must change.
        Host.network(false)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Host.idle(100)
        assertTrue(status.text.contains("\u26a0 \u062a\u0648\u0631 \u064a\u0648\u0642"))
        assertEquals("\u26a0 \u062a\u0648\u0631 \u0626\u06c8\u0632\u06c8\u0644\u062f\u0649", ShadowToast.getTextOfLatestToast())
    }

    @Test fun historyDialogReplaysFilmsWithEpisodeAndLiveByUrlAndClears() {
        // One film entry with vod id 201, position 5000 ms and episode 2, and one live entry with
        // only a url; the live one is added last.
        HistoryStore.add(app, "F", null, "201", null, 5_000L, 2)
        HistoryStore.add(app, "L", null, null, "http://127.0.0.1/live.wav")
        val a = home()
        a.v<View>(R.id.btnHistory).performClick()
        val g = dialog().findViewById<RecyclerView>(R.id.dlgRecycler)
        // The live entry, added last, lists first.
        assertEquals(listOf("L", "F"), titles(g))
        cell(g, 1).performClick()
        val film = started()
        assertEquals("201", film.getStringExtra("vodId")); assertEquals(2, film.getIntExtra("ep", 0)); assertEquals(5_000L, film.getLongExtra("pos", 0))
        // quickHistory opens the same history dialog.
        a.v<View>(R.id.quickHistory).performClick()
        cell(dialog().findViewById(R.id.dlgRecycler), 0).performClick()
        assertEquals("http://127.0.0.1/live.wav", started().getStringExtra("url"))
        a.v<View>(R.id.btnHistory).performClick()
        // The history dialog's positive button clears the whole store.
        confirm()
        assertTrue(HistoryStore.load(app).isEmpty())
        a.v<View>(R.id.btnHistory).performClick()
        // Once history is empty, the dialog shows the history_empty text.
        assertTrue(dialogTexts().contains(a.getString(R.string.history_empty)))
    }

    @Test fun rankDialogShowsHotTopAndNewFromTheOneCall() {
        val a = home()
        // One rank() call returns the hot, top and new lists, destructured in that order.
        val (hot, top, new) = runBlocking { UpukApiClient.rank() }
        a.v<View>(R.id.btnRank).performClick()
        val d = dialog()
        val g = d.findViewById<RecyclerView>(R.id.dlgRecycler)
        // The dialog's list fills only after its fetch, so the test waits for an adapter.
        assertTrue(Host.until({ g.adapter != null }, 5_000))
        assertEquals(hot.map { it.name }, titles(g))
        // The top and new lists are checked right after each click, with no wait, so they must
        // already be held from the one call.
        d.findViewById<View>(R.id.btnTop).performClick()
        assertEquals(top.map { it.name }, titles(g))
        d.findViewById<View>(R.id.btnNew).performClick()
        assertEquals(new.map { it.name }, titles(g))
    }

    @Test fun categoriesDialogPicksATab() {
        val a = home()
        a.v<View>(R.id.quickCat).performClick()
        val list = (dialog() as AlertDialog).listView
        // One row for each entry of TABS.
        assertEquals(MainActivity.TABS.size, list.adapter.count)
        // Picking row 2 must switch curTab to 2 and load that tab.
        val series = reload(a) { list.performItemClick(list.adapter.getView(2, null, list), 2, 2) }
        assertEquals(2, a.curTab)
        assertEquals(names("201", "202", "203", "204", "205", "206", "207"), series.toSet())
    }

    @Test fun theChosenProviderFiltersTheListsAndIsKept() {
        val a = home()
        a.v<View>(R.id.quickSrc).performClick()
        val list = (dialog() as AlertDialog).listView
        // Row 1 of the provider list sets currentSrc to "2", and the lists are then filtered to
        // that provider.
        val films = reload(a) { list.performItemClick(list.adapter.getView(1, null, list), 1, 1) }
        assertEquals("2", UpukApiClient.currentSrc)
        assertEquals(names("101", "105", "201"), films.toSet())
        // After destroying the screen and clearing the field, a fresh activity must restore the
        // provider from stored state and load the filtered list again.
        ctl.pause().stop().destroy()
        UpukApiClient.currentSrc = ""
        val again = home()
        assertTrue(Host.until({ UpukApiClient.currentSrc == "2" }, 5_000))
        assertTrue(Host.until({ titles(grid(again)).toSet() == names("101", "105", "201") }, 5_000))
    }

    @Test fun brandButtonClearsTheCacheAndReloads() {
        val a = home()
        // A file placed in cacheDir shows whether the brand button cleared the cache.
        val junk = File(a.cacheDir, "junk").apply { writeText("x") }
        reload(a) { a.v<View>(R.id.btnBrand).performClick() }
        assertFalse(junk.exists())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u0643\u06d0\u0634"))
    }

    @Test fun settingsDialogShowsStateAndEachButtonDoesItsJob() {
        val a = home()
        a.v<View>(R.id.btnSettings).performClick()
        var d = dialog()
        assertEquals("2026.55", d.findViewById<TextView>(R.id.stVersion).text)
        assertEquals(SessionStore.deviceId(), d.findViewById<TextView>(R.id.stDevice).text)
        // A device with no membership is expected to show a placeholder in the time-left field.
        assertTrue(Host.until({ d.findViewById<TextView>(R.id.stMemberTime).text == "\u2014" }, 3_000))
        val cache = File(a.cacheDir, "junk").apply { writeText("x") }
        d.findViewById<View>(R.id.btnClearCache).performClick()
        assertFalse(cache.exists())
        d.findViewById<View>(R.id.btnDownload).performClick()
        // The download button starts WebActivity without a url extra, so that activity opens the
        // backend's /tv/dl/ page.
        assertEquals("cn.solnelin.upuktv.ui.WebActivity", started().component!!.className)
        d.findViewById<View>(R.id.btnPay).performClick()
        assertEquals("cn.solnelin.upuktv.ui.MemberActivity", started().component!!.className)
        // Settings is reopened, so dialog() returns it as the latest dialog before the next
        // button.
        a.v<View>(R.id.btnSettings).performClick()
        dialog().findViewById<View>(R.id.btnCheckUpdate).performClick()
        // The update check must show a dialog that names the newer version the stub offers.
        assertTrue(Host.until({ dialogTexts().any { it.contains("2026.60") } }, 5_000))
        a.v<View>(R.id.btnSettings).performClick()
        dialog().findViewById<View>(R.id.btnContact).performClick()
        assertNotNull(dialog().findViewById<View>(R.id.ctWx))
        a.v<View>(R.id.btnSettings).performClick()
        dialog().findViewById<View>(R.id.btnExit).performClick()
        // Exit finishes the activity.
        assertTrue(a.isFinishing)
    }

    @Test fun contactDialogShowsTheConfigsContactFields() {
        // Loading the config first makes the contact dialog fill its fields from it.
        runBlocking { AdConfigLoader.load() }
        val a = home()
        a.v<View>(R.id.btnSettings).performClick()
        dialog().findViewById<View>(R.id.btnContact).performClick()
        val d = dialog()
        assertEquals("upuk_tv_help", d.findViewById<TextView>(R.id.ctWx).text)
        assertTrue(d.findViewById<TextView>(R.id.ctTitle).text.contains("\u0626\u0627\u0644\u0627\u0642\u0649\u0644\u0649\u0634\u0649\u0634"))
        val wecom = d.findViewById<TextView>(R.id.ctWecom)
        assertEquals(View.VISIBLE, wecom.visibility)
        wecom.performClick()
        // The wecom entry starts an intent whose data is the /tv/dl/ link.
        assertTrue(started().dataString!!.endsWith("/tv/dl/"))
    }

    /**
     * Simulates the end of the update download. It writes a file into the app's external downloads
     * folder and registers package info for that path in the shadow package manager. It then
     * broadcasts DOWNLOAD_COMPLETE with the activity's current downloadId, which the screen's
     * receiver must match. pkg defaults to the app's own package.
     */
    private fun complete(a: MainActivity, versionCode: Int, pkg: String = app.packageName): File {
        val file = File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "UpukTV.apk").apply { writeText("apk") }
        // What the host's package parser reads from the downloaded file.
        shadowOf(app.packageManager).setPackageArchiveInfo(file.absolutePath, PackageInfo().apply { packageName = pkg; this.versionCode = versionCode })
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, a.downloadId))
        Host.idle(100)
        return file
    }

    @Test fun updateOfferDownloadsAndOnCompletionInstallsTheNewerApk() {
        val apk = AppConfig.BASE() + "/tv/dl/UpukTV.apk"
        // The update_version and update_apk extras make the screen offer the update as soon as it
        // starts.
        val a = home(Intent(app, MainActivity::class.java).putExtra("update_version", "2026.60").putExtra("update_apk", apk))
        assertTrue(dialogTexts().any { it.contains("2026.60") })
        confirm()
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Confirming must enqueue a DownloadManager request for exactly the apk url.
        assertEquals(apk, shadowOf(dm.getRequest(a.downloadId)).uri.toString())
        complete(a, 20266000)
        // With the version code this test treats as newer, completion must start
        // ACTION_INSTALL_PACKAGE on a content uri with read permission granted.
        val install = started()
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("content", install.data!!.scheme)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test fun completedDownloadOfAnOldVersionOrAnotherAppIsDeletedNotInstalled() {
        val a = home()
        // Calling startUpdate directly gives a fresh downloadId for complete() without the offer
        // dialog.
        a.startUpdate(AppConfig.BASE() + "/tv/dl/UpukTV.apk")
        // The version code this test treats as old: the file must be deleted, a toast shown and no
        // activity started.
        assertFalse(complete(a, 20265500).exists())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u0628\u06c7 \u0646\u06d5\u0634\u0649\u0631"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        a.startUpdate(AppConfig.BASE() + "/tv/dl/UpukTV.apk")
        // The same version code under another package: the file is deleted, and an ACTION_VIEW
        // intent and the install-fail toast follow instead.
        assertFalse(complete(a, 20266000, "other.app").exists())
        val view = started()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(a.getString(R.string.update_install_fail), ShadowToast.getTextOfLatestToast())
    }

    @Test fun bannerRotatesTwoSlidesWithDotsAndNewestStripAndNoticeShow() {
        runBlocking { AdConfigLoader.load() }
        val a = home()
        val dots = a.v<android.view.ViewGroup>(R.id.bannerDots)
        // The config holds two slides, so the banner shows two dots.
        assertEquals(2, dots.childCount)
        assertEquals(View.VISIBLE, a.v<View>(R.id.bannerBox).visibility)
        a.v<View>(R.id.bannerImg1).performClick()
        assertTrue(started().dataString!!.endsWith("/tv/dl/"))
        val dot0 = dots.getChildAt(0).background
        Host.idle(5_000)
        // After 5 s of looper the banner has moved to slide 1, and the first dot has a different
        // background object.
        assertEquals(1, a.bannerIdx)
        assertTrue(dots.getChildAt(0).background !== dot0)
        val newest = a.v<RecyclerView>(R.id.newestRecycler)
        assertEquals(8, newest.adapter!!.itemCount)
        // A first card narrower than half the row shows the newest strip holding several cards
        // side by side.
        assertTrue(cell(newest, 0).width < newest.width / 2)
        val notice = a.v<TextView>(R.id.noticeBar)
        assertEquals(View.VISIBLE, notice.visibility)
        assertTrue(notice.text.startsWith("\u0633\u0649\u0646\u0627\u0642"))
    }

    @Test fun trialOverPromptsOnceADayAndLeadsToMembership() {
        // The stub ends the install trial for this device before the screen starts.
        BackendStub.expireInstallTrial(SessionStore.deviceId())
        val a = home()
        // The trial prompt is recognised by its leading character.
        assertTrue(Host.until({ dialogTexts().any { it.startsWith("\u23f0") } }, 5_000))
        confirm()
        assertEquals("cn.solnelin.upuktv.ui.MemberActivity", started().component!!.className)
        // Restarting the screen on the same day must show no further dialog, so the count of shown
        // dialogs stays the same.
        val shown = ShadowDialog.getShownDialogs().size
        ctl.pause().stop().destroy()
        home()
        Host.idle(1_000)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test fun backReturnsHomeThenExitsOnASecondPressWithinTwoSeconds() {
        val a = home()
        // Back on a non-home tab returns to tab 0 and reloads. At home, the first back only arms
        // exit, and the second must finish. No looper runs between the two presses, so the fake
        // clock does not move between them.
        reload(a) { a.tabViews[3].requestFocus() }
        reload(a) { a.onBackPressedDispatcher.onBackPressed() }
        assertEquals(0, a.curTab)
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun emptyListShowsTheEmptyTextAndAFailedLoadTheRetryText() {
        val a = home()
        val empty = a.v<TextView>(R.id.tvEmpty)
        reload(a) { a.tabViews[2].requestFocus() }
        reload(a) { a.tabViews[2].performClick() }
        // The last chip of AREAS must list nothing for this tab, which shows tvEmpty.
        val others = (a.v<View>(R.id.areaRow) as android.view.ViewGroup).getChildAt(MainActivity.AREAS.size - 1)
        others.requestFocus()
        assertEquals(0, reload(a) { others.performClick() }.size)
        assertEquals(View.VISIBLE, empty.visibility)
        // Points the base away from the stub so the next load fails. The finally block calls
        // Backend.start, which resets upuktv.base to the running stub for later tests.
        System.setProperty("upuktv.base", "http://127.0.0.1:9")
        try {
            a.v<View>(R.id.btnBrand).performClick()
            assertTrue(Host.until({ empty.text == a.getString(R.string.retry) }, 10_000))
        } finally { Backend.start() }
    }

    // Rules the jobs rest on.

    @Test fun bannerAndNewestBoxesStayHiddenWhenEmptyAfterSwitchingBackHome() {
        // Without a config there are no slides, so after leaving home and coming back the banner
        // must stay GONE while the newest strip shows.
        AdConfigLoader.config = null
        val a = home()
        reload(a) { a.tabViews[2].requestFocus() }
        reload(a) { a.tabViews[0].requestFocus() }
        assertEquals(View.GONE, a.v<View>(R.id.bannerBox).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.newestBox).visibility)
    }

    @Test fun aSlowListOfATabLeftBehindDoesNotReplaceTheTabMovedTo() {
        val a = home()
        // Delays the stub's answers to queries containing "type=0&" by 1 s; the finally block sets
        // the delay back to 0 because the stub is shared.
        BackendStub.slow("type=0&", 1_000)
        try {
            // Tab 2 is left before its slow answer comes, and tab 1 then loads.
            a.tabViews[2].requestFocus()
            val films = reload(a) { a.tabViews[1].requestFocus() }
            val late = System.currentTimeMillis() + 1_500
            // Used only as a wait that keeps the looper running; its condition is 1.5 s of wall
            // time, well past the delayed answer.
            Host.until({ System.currentTimeMillis() > late }, 60_000)
            assertEquals(films, titles(grid(a)))
        } finally { BackendStub.slow("type=0&", 0) }
    }

    @Test fun aPosterGivenNoPictureThenItsOwnAgainShowsIt() {
        val a = home()
        val iv = cell(grid(a), 0).findViewById<ImageView>(R.id.ivPoster)
        // The loader's "loaded" tag marks that the picture really came in.
        assertTrue(Host.until({ iv.drawable != null && iv.tag == "loaded" }, 5_000))
        // An empty url must clear the drawable at once, and loading the item's own picture again
        // afterwards must show it.
        ImageLoader.loadUrl(iv, "")
        assertNull(iv.drawable)
        ImageLoader.loadUrl(iv, (grid(a).adapter as PosterAdapter).items[0].pic)
        assertTrue(Host.until({ iv.drawable != null }, 5_000))
    }
}
