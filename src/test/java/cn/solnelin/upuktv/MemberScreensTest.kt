/*
 * Exercises the favourites, member and pay activities end to end under Robolectric against the
 * backend started in setUp, clicking views and reading toasts and dialogs. setUp gives each test a
 * new device identity and session, so coins, favourites or a member exist only when a test creates
 * them, through register or through direct backend calls. Small helpers cover the repeated steps:
 * opening an activity, reading or clicking a view, waiting for a toast, picking from the latest
 * list dialog and waiting for the coin panel. The pay tests reach PayActivity the way a plan click
 * does, and decode the QR bitmap it draws with ZXing to get the order URL.
 */
package cn.solnelin.upuktv

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.ui.FavActivity
import cn.solnelin.upuktv.ui.MemberActivity
import cn.solnelin.upuktv.ui.PayActivity
import cn.solnelin.upuktv.ui.PlayerActivity
import cn.solnelin.upuktv.util.FavStore
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast

/** Favourites, member and pay screens against the backend stand-in; each test runs on a device of its own. */
@RunWith(RobolectricTestRunner::class)
class MemberScreensTest {
    /**
     * A getter, so each use asks Host for the application again rather than holding one object
     * across tests.
     */
    private val app get() = Host.app()

    @Before fun setUp() {
        Backend.start()
        // The nanoTime suffix gives every test a different ANDROID_ID, and so a different device
        // to the backend; it is written before SessionStore.init runs.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "t" + System.nanoTime())
        SessionStore.init(app) // as the splash does
    }

    /** The splash's ensureMember: the device's member from auto registration. */
    private fun register() = runBlocking {
        // runBlocking runs the suspend regAuto on the test thread; getJSONObject throws if the
        // answer has no "member" key, so the test fails right here.
        SessionStore.saveMember(UpukApiClient.regAuto(SessionStore.deviceId()).getJSONObject("member"))
    }

    /**
     * The reified T lets one call build the explicit intent for any activity class; Host returns
     * the activity already started.
     */
    private inline fun <reified T : Activity> open(): T = Host.start<T>(Intent(app, T::class.java)).get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * performClick returns true only when a click listener ran, so a button left without one fails
     * here instead of at a later check.
     */
    private fun click(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())

    /**
     * Only the latest toast is looked at; one shown earlier and then covered by another is missed,
     * which is why the check-in test resets toasts before its second click.
     */
    private fun toast(part: String) = Host.until({ ShadowToast.getTextOfLatestToast()?.contains(part) == true }, 5_000)

    /** Picks an item of the shown list dialog (the redeem options). */
    private fun pick(i: Int) {
        // The cast fails unless the newest dialog is an AlertDialog, so pick has to follow the
        // click that opens the redeem list.
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // No item view is passed; the list's click handling gets position i, which doubles as the
        // item id.
        d.listView.performItemClick(null, i, i.toLong())
    }

    /**
     * The week row holds seven views once the coin summary has been drawn, so a count of 7 is the
     * sign that the panel is ready.
     */
    private fun coinsPainted(a: Activity) = Host.until({ a.findViewById<ViewGroup>(R.id.rowWeek).childCount == 7 }, 5_000)

    // ---------------------------------------------------------------- favourites

    @Test fun favouritesShowServerThenLocalAndACardOpensThePlayer() {
        register()
        // One favourite is made on the server for 102 and two locally, 102 again and 900, so the
        // screen has to merge both lists and drop the repeated 102.
        runBlocking { UpukApiClient.favToggle("102", "", "") }
        FavStore.add(app, "102", "twice", null)
        FavStore.add(app, "900", "local", null)
        val a = open<FavActivity>()
        val grid = a.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(Host.until({ grid.adapter != null }, 5_000))
        grid.measure(0, 0)
        grid.layout(0, 0, 1920, 1080)
        // Three favourites in, two cards out: server 102, local 102 and local 900 collapse to 102
        // and 900.
        assertEquals(2, grid.adapter!!.itemCount)
        val texts = Host.texts(grid)
        // indexOf gives -1 for a missing text, so the range check fails both when the server
        // entry's title is absent and when it comes after the local-only "local" card.
        assertTrue(texts.toString(), texts.indexOf("دېڭىز بويىدا") in 0 until texts.indexOf("local"))
        // Card 0 is the server's 102; its intent carries that vodId and episode 0.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = Host.nextStarted(1_000)
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        assertEquals("102", next.getStringExtra("vodId"))
        assertEquals(0, next.getIntExtra("ep", -1))
    }

    @Test fun noFavouritesShowTheEmptyText() {
        val a = open<FavActivity>()
        // With no member and no local favourites the empty text appears and the spinner is hidden,
        // so loading ends even with nothing to list.
        assertTrue(Host.until({ a.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }, 5_000))
        assertTrue(text(a, R.id.tvEmpty).startsWith("يوقلىما قۇرۇق"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.progress).visibility)
    }

    @Test fun coinPanelShowsTheSummary() {
        register()
        // One watch reward before the screen opens: balance and total must both read 10, with a
        // streak of 0 days.
        runBlocking { UpukApiClient.coinWatch() }
        val a = open<FavActivity>()
        assertTrue(coinsPainted(a))
        assertEquals("10", text(a, R.id.tvCoinBalance))
        assertEquals("جەمئىي يىغقىنىڭىز: 10", text(a, R.id.tvCoinTotal))
        assertTrue(text(a, R.id.tvCoinStreak).contains("0 كۈن"))
        assertTrue(text(a, R.id.tvCoinInfo).contains(SessionStore.memberCode()))
        assertTrue(text(a, R.id.tvCoinInfo).contains(SessionStore.deviceId()))
        click(a, R.id.btnRedeem)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // The redeem dialog offers three options; the first, for 60 coins and one VIP day, is the
        // one the redeem tests pick.
        assertEquals(3, d.listView.adapter.count)
        assertEquals("60 تەڭگە → 1 كۈنلۈك VIP", d.listView.adapter.getItem(0))
    }

    @Test fun checkinOnceADayRepaintsThePanel() {
        register()
        val a = open<FavActivity>()
        assertTrue(coinsPainted(a))
        click(a, R.id.btnCheckin)
        // First check-in of the day: the toast reports +20 and the balance goes from 0 to 20 once
        // the panel repaints.
        assertTrue(toast("+20"))
        assertTrue(Host.until({ text(a, R.id.tvCoinBalance) == "20" }, 5_000))
        assertEquals("✅ بۈگۈن يوقلىدىڭىز", text(a, R.id.btnCheckin))
        // Cleared so the check below cannot match the +20 toast that is still the latest.
        ShadowToast.reset()
        click(a, R.id.btnCheckin)
        // A second check-in on the same day is refused and leaves the balance at 20.
        assertTrue(toast("بۈگۈن بەلگە قويۇلدى"))
        assertEquals("20", text(a, R.id.tvCoinBalance))
    }

    @Test fun redeemRegistersFirstThenShowsTheShortBalanceThenGrantsVipDays() {
        // No register here, so the device has no member when redeem is tried.
        val a = open<FavActivity>()
        assertTrue(coinsPainted(a))
        click(a, R.id.btnRedeem)
        pick(0)
        // With 0 of 60 coins the first attempt is refused, showing (0/60), yet a member has been
        // registered on the way, as the next two checks show.
        assertTrue(toast("(0/60)"))
        assertTrue(SessionStore.memberCode().isNotEmpty())
        assertFalse(SessionStore.isVip())
        // Six watch rewards of 10 give exactly the 60 the first option costs, so the second
        // attempt succeeds and the balance drops to 0.
        runBlocking { repeat(6) { UpukApiClient.coinWatch() } }
        click(a, R.id.btnRedeem)
        pick(0)
        assertTrue(toast("1 كۈنلۈك VIP ئېلىندى"))
        assertTrue(SessionStore.isVip())
        assertTrue(Host.until({ text(a, R.id.tvCoinBalance) == "0" }, 5_000))
    }

    // ---------------------------------------------------------------- member

    @Test fun memberCardShowsStoredMember() {
        register()
        val a = open<MemberActivity>()
        assertEquals("🔖 " + SessionStore.memberCode(), text(a, R.id.tvMemberName))
        assertEquals("📱 " + SessionStore.deviceId(), text(a, R.id.tvMemberInfo))
        assertEquals("ئادەتتىكى ئەزا", text(a, R.id.tvVipState))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvTrial).visibility) // a new member's trial (stand-in's trial_days)
    }

    @Test fun autoRegisterSavesAndShowsTheMember() {
        val a = open<MemberActivity>()
        assertEquals("كىرمىگەن", text(a, R.id.tvMemberName))
        click(a, R.id.btnAuto)
        // The auto-registered code begins with U, so this waits until the registration answer is
        // painted.
        assertTrue(Host.until({ text(a, R.id.tvMemberName).startsWith("🔖 U") }, 5_000))
        assertEquals("🔖 " + SessionStore.memberCode(), text(a, R.id.tvMemberName))
        // The saved access answer records install as the mode of an auto registration.
        assertEquals("install", SessionStore.accessRaw()!!.optString("mode"))
    }

    @Test fun bindByQrShowsTheCodeAndPollsUntilBound() {
        val a = open<MemberActivity>()
        click(a, R.id.btnWechat)
        val d = ShadowDialog.getLatestDialog()
        // Both must appear: the token shows the bind request was answered, the drawable that its
        // QR code was drawn.
        assertTrue(Host.until({ a.bindToken != null && d.findViewById<ImageView>(R.id.bindQr).drawable != null }, 5_000))
        assertTrue(d.findViewById<TextView>(R.id.tvBindCode).text.matches(Regex("كود: \\d{6}")))
        // 4.5 s of idle time lets polling run while nothing is bound; the dialog has to stay open
        // through it.
        Host.idle(4_500)
        assertTrue(d.isShowing)
        // Binding the token on the backend returns the member code; polling must then close the
        // dialog, save that member and clear the token.
        val code = stubs.BackendStub.bindQr(a.bindToken)
        assertTrue(Host.until({ !d.isShowing }, 5_000))
        assertEquals(code, SessionStore.memberCode())
        assertEquals("🔖 $code", text(a, R.id.tvMemberName))
        assertEquals(null, a.bindToken)
    }

    @Test @Config(qualifiers = "w960dp-h540dp-land-xhdpi") @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's
    fun bindDialogScannedExpiredNewCodeAndCancel() {
        // Out of touch mode, requestFocus works as under a D-pad; in touch mode the requestFocus
        // calls below could return false.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false) // a TV's remote, no touch screen
        val a = open<MemberActivity>()
        click(a, R.id.btnWechat)
        val d = ShadowDialog.getLatestDialog()
        val status = d.findViewById<TextView>(R.id.bindStatus)
        val refresh = d.findViewById<View>(R.id.bindRefresh)
        val cancel = d.findViewById<View>(R.id.bindCancel)
        assertTrue(Host.until({ status.text.startsWith("①") }, 5_000))
        // A short idle lets layout run, so the two buttons have heights to check.
        Host.idle(100)
        assertTrue(refresh.height > 0 && cancel.height > 0) // shown below the three-line status
        val first = a.bindToken!!
        // Marking the token scanned must switch the status to its next step on the following poll.
        stubs.BackendStub.scanQr(first)
        assertTrue(Host.until({ status.text.startsWith("✅") }, 5_000))
        // An expired token ends polling: the token is dropped and the status shows the expiry
        // while the dialog stays open.
        stubs.BackendStub.expireQr(first)
        assertTrue(Host.until({ a.bindToken == null }, 5_000))
        assertTrue(status.text.startsWith("⏰"))
        assertTrue(refresh.requestFocus())
        // Refresh has to fetch a new token, different from the expired one.
        assertTrue(refresh.performClick())
        assertTrue(Host.until({ a.bindToken != null }, 5_000))
        assertNotEquals(first, a.bindToken)
        assertTrue(cancel.requestFocus())
        // Cancel dismisses at once, and the token is cleared within a second after, so its polling
        // stops.
        assertTrue(cancel.performClick())
        assertFalse(d.isShowing)
        assertTrue(Host.until({ a.bindToken == null }, 1_000))
    }

    @Test fun planRegistersFirstThenOpensPay() {
        val a = open<MemberActivity>()
        val row = a.findViewById<ViewGroup>(R.id.rowPlans)
        // Three plan views appear once plans load; the first is the 30-day plan.
        assertTrue(Host.until({ row.childCount == 3 }, 5_000))
        assertTrue((row.getChildAt(0) as TextView).text.startsWith("بىر ئايلىق\n30 كۈن"))
        // Clicking a plan with no member registers one first, then starts PayActivity with plan id
        // 1 and price 15.0.
        assertTrue(row.getChildAt(0).performClick())
        val next = Host.nextStarted(5_000)
        assertEquals(PayActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("plan_id", 0))
        assertEquals(15.0, next.getDoubleExtra("plan_price", 0.0), 0.0)
        assertTrue(SessionStore.memberCode().isNotEmpty())
    }

    @Test fun memberCoinPanelChecksInAndRedeemsForVip() {
        register()
        val a = open<MemberActivity>()
        assertTrue(coinsPainted(a))
        click(a, R.id.btnCheckin)
        assertTrue(toast("+20"))
        assertTrue(Host.until({ text(a, R.id.tvCoinBalance) == "20" }, 5_000))
        runBlocking { repeat(4) { UpukApiClient.coinWatch() } }
        click(a, R.id.btnRedeem)
        pick(0)
        assertTrue(toast("1 كۈنلۈك VIP ئېلىندى"))
        assertTrue(Host.until({ text(a, R.id.tvVipState) == "VIP ئەزا" }, 5_000))
    }

    @Test fun logoutClearsTheMemberAndFavouritesOpen() {
        register()
        val a = open<MemberActivity>()
        click(a, R.id.btnLogout)
        // Logout empties the stored member code and the card shows the not-logged-in text at once,
        // with no wait.
        assertEquals("", SessionStore.memberCode())
        assertEquals("كىرمىگەن", text(a, R.id.tvMemberName))
        click(a, R.id.btnFav)
        // The favourites button still works after logout.
        assertEquals(FavActivity::class.java.name, Host.nextStarted(1_000).component!!.className)
    }

    // ---------------------------------------------------------------- pay

    /** The pay screen as a plan click opens it; returns it with the text its QR code holds. */
    private fun payScreen(): Pair<PayActivity, String> {
        // A member is registered first so the order can be made, and the pay screen is reached
        // from the first plan's click, not from a hand-built intent.
        register()
        val m = open<MemberActivity>()
        val row = m.findViewById<ViewGroup>(R.id.rowPlans)
        assertTrue(Host.until({ row.childCount == 3 }, 5_000))
        row.getChildAt(0).performClick()
        val a = Host.start<PayActivity>(Host.nextStarted(1_000)).get()
        // The QR overlay only becomes visible once the order exists and its code is drawn.
        assertTrue(Host.until({ a.findViewById<View>(R.id.qrOverlay).visibility == View.VISIBLE }, 5_000))
        val bmp = (a.findViewById<ImageView>(R.id.qrImg).drawable as BitmapDrawable).bitmap
        val px = IntArray(bmp.width * bmp.height)
        // All pixels are copied out as ARGB ints, the form RGBLuminanceSource reads.
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        val img = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))
        // PURE_BARCODE tells the reader the bitmap holds only the code, so it decodes without
        // searching the image; the text is the order's pay URL.
        return a to QRCodeReader().decode(img, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test fun payDrawsTheOrdersCodeAsQrAndBackHidesItFirst() {
        val (a, url) = payScreen()
        // The URL lies under the base the test backend uses, on the pay path, with an order code
        // starting with O.
        assertTrue(url, url.startsWith(System.getProperty("upuktv.base") + "/tv/pay/O"))
        assertEquals("بىر ئايلىق  ·  ¥15.0", text(a, R.id.tvPlan))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvQrHint).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.progress).visibility)
        // The first Back only hides the QR overlay; the second finishes the screen.
        a.onBackPressed()
        assertEquals(View.GONE, a.findViewById<View>(R.id.qrOverlay).visibility)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun payWaitsWhileUnpaidAndClosesOncePaid() {
        val (a, url) = payScreen()
        // Seven unpaid seconds must neither close the screen nor grant VIP.
        Host.idle(7_000)
        assertFalse(a.isFinishing)
        assertFalse(SessionStore.isVip())
        // The order code is the last path segment of the pay URL; markPaid returns whether the
        // backend knew that order.
        assertTrue(stubs.BackendStub.markPaid(url.substringAfterLast('/')))
        assertTrue(Host.until({ text(a, R.id.tvStatus).startsWith("✅ تۆلەم") }, 5_000))
        assertEquals(View.GONE, a.findViewById<View>(R.id.qrOverlay).visibility)
        assertTrue(SessionStore.isVip())
        // By the paid status VIP is already saved, and the screen closes by itself within 3 s.
        assertTrue(Host.until({ a.isFinishing }, 3_000))
    }

    @Test fun payShowsARefusedOrderAndANetworkError() {
        // A hand-built intent with the three extras a plan click sends.
        val pay = Intent(app, PayActivity::class.java).putExtra("plan_id", 1).putExtra("plan_name", "x").putExtra("plan_price", 15.0)
        val refused = Host.start<PayActivity>(pay).get()
        // Without a member the order is refused and its refusal text shows.
        assertTrue(Host.until({ text(refused, R.id.tvStatus) == "ئالدى بىلەن كىرىڭ" }, 5_000))
        register()
        // Port 1 on loopback leaves the order request with no server to reach, so the network
        // error path runs; the property is the base the other pay test checks URLs against.
        System.setProperty("upuktv.base", "http://127.0.0.1:1")
        val failed = Host.start<PayActivity>(pay).get()
        assertTrue(Host.until({ text(failed, R.id.tvStatus) == "تور خاتالىقى — قايتا سىناڭ" }, 5_000))
        // The spinner is hidden after a failure as well.
        assertEquals(View.GONE, failed.findViewById<View>(R.id.progress).visibility)
    }
}
