/*
 * The screen finds its views in onCreate, wires six buttons as click kinds 1 to 6, and starts
 * loading plans once. onResume repaints the member card from SessionStore and reloads the coin
 * panel each time the screen returns. Network work runs in lifecycleScope coroutines, and progress
 * is shown before each launch. Buying a plan or redeeming coins needs a stored member code; when
 * it is missing, autoReg runs first and carries the follow-up action. showBind, bind and pollBind
 * share bindDialog and bindToken.
 */
package cn.solnelin.upuktv.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.api.Plan
import cn.solnelin.upuktv.api.SessionStore
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Member screen: status, auto registration, QR bind, membership plans and the coin panel. */
class MemberActivity : AppCompatActivity() {

    /**
     * Public, so the companion's check-in handler can show it. paintPlans hides it.
     */
    lateinit var progress: ProgressBar
    /** Token of the bind session being polled; a new bind or a closed dialog ends the old poll. */
    var bindToken: String? = null
    /**
     * The bind dialog last opened by showBind. bind reads its QR, code and status views.
     */
    var bindDialog: AlertDialog? = null

    private lateinit var tvMemberName: TextView
    private lateinit var tvMemberInfo: TextView
    private lateinit var tvVipState: TextView
    private lateinit var tvTrial: TextView
    private lateinit var rowPlans: LinearLayout

    // ══ تەڭگە پانېلى (as on FavActivity) ══
    private lateinit var tvCoinBalance: TextView
    private lateinit var tvCoinTotal: TextView
    private lateinit var tvCoinStreak: TextView
    private lateinit var rowWeek: ViewGroup
    private lateinit var btnCheckin: TextView
    private lateinit var tvCoinInfo: TextView
    /**
     * Holds the redeem choices from the last paintCoins. It stays empty until then, which is why
     * showRedeemDialog shows a toast instead of a list.
     */
    private var coinOptions: List<CoinOption> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)
        progress = findViewById(R.id.progress)
        tvMemberName = findViewById(R.id.tvMemberName)
        tvMemberInfo = findViewById(R.id.tvMemberInfo)
        tvVipState = findViewById(R.id.tvVipState)
        tvTrial = findViewById(R.id.tvTrial)
        rowPlans = findViewById(R.id.rowPlans)
        tvCoinBalance = findViewById(R.id.tvCoinBalance)
        tvCoinTotal = findViewById(R.id.tvCoinTotal)
        tvCoinStreak = findViewById(R.id.tvCoinStreak)
        rowWeek = findViewById(R.id.rowWeek)
        btnCheckin = findViewById(R.id.btnCheckin)
        tvCoinInfo = findViewById(R.id.tvCoinInfo)
        // Click kinds as MemberClickListener switches on them.
        for ((id, kind) in listOf(R.id.btnAuto to 1, R.id.btnFav to 2, R.id.btnLogout to 3, R.id.btnWechat to 4, R.id.btnCheckin to 5, R.id.btnRedeem to 6)) {
            val b = findViewById<View>(id)
            b.setOnClickListener(MemberClickListener(this, kind))
            // The check-in button idles on chip_on and the others on chip_bg. paintCoins later
            // rewires check-in with the background that matches its state.
            wireFocus(b, if (id == R.id.btnCheckin) R.drawable.chip_on else R.drawable.chip_bg)
        }
        progress.visibility = View.VISIBLE
        // Runs only on creation, so plans are not fetched again when the screen resumes.
        lifecycleScope.launch { loadPlans(this@MemberActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Repaints on every resume, so changes made on other screens, such as payment or
        // registration, show up here.
        refresh()
        loadCoins()
    }

    /** Repaints the member card from the stored session. */
    fun refresh() {
        val m = SessionStore.memberRaw()
        // With no stored member, the safe call gives null and orEmpty turns it into "". A missing
        // member and an empty code therefore both show the fixed label.
        val code = m?.optString("code", "").orEmpty()
        tvMemberName.text = if (code.isEmpty()) "\u0643\u0649\u0631\u0645\u0649\u06af\u06d5\u0646" else "🔖 $code"
        tvMemberInfo.text = "📱 ${SessionStore.deviceId()}"
        // There are three states. VIP comes from SessionStore.isVip. A stored member who is not
        // VIP gets the second label. With no member at all, a dash is shown.
        tvVipState.text = if (SessionStore.isVip()) "VIP \u0626\u06d5\u0632\u0627"
            else if (m != null) "\u0626\u0627\u062f\u06d5\u062a\u062a\u0649\u0643\u0649 \u0626\u06d5\u0632\u0627" else "\u2014"
        // Days count only when trial is 1. For example, trial 1 with trial_days 3 gives 3 and the
        // line shows. Trial 0 gives 0 and the line is hidden.
        val days = if (m != null && m.optInt("trial", 0) == 1) m.optInt("trial_days", 0) else 0
        tvTrial.text = "\u0633\u0649\u0646\u0627\u0642 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649\u06ad\u0649\u0632\u062f\u0649\u0646 $days \u0643\u06c8\u0646 \u0642\u0627\u0644\u063a\u0627\u0646"
        tvTrial.visibility = if (days > 0) View.VISIBLE else View.GONE
    }

    /**
     * after is null from the plain register button. Otherwise it is the action to run once
     * registration is done, such as OpenPaymentAction or MemberRedeemCoinsTask.
     */
    fun autoReg(after: (() -> Unit)?) {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch { memberAutoRegister(after) }
    }

    fun loadCoins() {
        lifecycleScope.launch { memberCoinSummary() }
    }

    /** تەڭگە ئۇچۇرىنى پانېلغا چىقىرىدۇ. */
    fun paintCoins(o: JSONObject) {
        val today = o.optBoolean("checked_today", false)
        tvCoinBalance.text = o.optInt("coins", 0).toString()
        tvCoinTotal.text = "جەمئىي يىغقىنىڭىز: ${o.optInt("total_earned", 0)}"
        tvCoinStreak.text = "🔥 ئۇدا يوقلىما: ${o.optInt("streak", 0)} كۈن" + if (today) " (بۈگۈن ✅)" else " (بۈگۈن ⬜)"
        btnCheckin.text = if (today) "✅ بۈگۈن يوقلىدىڭىز" else "📅 يوقلىما قىلىش"
        // The idle background is inverted. A check-in still due gets the highlighted chip_on, and
        // a done one falls back to chip_bg.
        val idle = if (today) R.drawable.chip_bg else R.drawable.chip_on
        btnCheckin.background = ContextCompat.getDrawable(this, idle)
        btnCheckin.setTextColor(ContextCompat.getColor(this, if (today) R.color.white else R.color.upuk_bg))
        // Rewired so that losing focus restores this new idle background rather than the one set
        // in onCreate.
        wireFocus(btnCheckin, idle)
        // The row is rebuilt on every call with one dot per week entry, filled when on is 1. A
        // missing week array leaves the row empty.
        rowWeek.removeAllViews()
        val week = o.optJSONArray("week") ?: JSONArray()
        for (i in 0 until week.length()) {
            val on = week.optJSONObject(i)?.optInt("on", 0) == 1
            rowWeek.addView(TextView(this).apply {
                text = if (on) "●" else "○"
                textSize = 20f
                setTextColor(ContextCompat.getColor(this@MemberActivity, if (on) R.color.upuk_primary else R.color.gray))
                // An 8dp right gap in pixels. For example, density 2.0 gives 16px.
                setPadding(0, 0, (8 * resources.displayMetrics.density).toInt(), 0)
            })
        }
        val redeem = o.optJSONArray("redeem") ?: JSONArray()
        // Entries that are not objects are dropped. Missing coins or days become 0, and a missing
        // name becomes "".
        coinOptions = (0 until redeem.length()).mapNotNull { redeem.optJSONObject(it) }
            .map { CoinOption(it.optInt("coins"), it.optInt("days"), it.optString("name")) }
        // Shows "-" when no member is stored or the member has no code key.
        val mem = SessionStore.memberRaw()?.optString("code", "-") ?: "-"
        tvCoinInfo.text = "🔖 ئەزالىق نومۇرى: $mem\n📱 ئۈسكۈنە نومۇرى: ${SessionStore.deviceId()}"
    }

    private fun showRedeemDialog() {
        if (coinOptions.isEmpty()) {
            Toast.makeText(this, "تاللاش يۈكلەنمىدى — سەل تۇرۇپ قايتا سىناڭ", Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("🎁 تەڭگىنى ئەزالىققا ئالماشتۇرۇش")
            .setItems(coinOptions.map { "${it.coins} تەڭگە → ${it.name}" }.toTypedArray(), ConfirmClickListener(this, 1))
            .setNegativeButton("ئارقىغا", null)
            .show()
    }

    /** Without a member code, registers first and then redeems the same amount. */
    fun redeemCoins(coins: Int) {
        if (SessionStore.memberCode().isEmpty()) {
            autoReg(MemberRedeemCoinsTask(this, coins))
            return
        }
        progress.visibility = View.VISIBLE
        lifecycleScope.launch { memberRedeemCoins(coins) }
    }

    /** One row per plan; a click opens payment for it. */
    fun paintPlans(plans: List<Plan>) {
        progress.visibility = View.GONE
        rowPlans.removeAllViews()
        // 12dp in pixels, used for the inner padding and for the gap after each card.
        val pad = (12 * resources.displayMetrics.density).toInt()
        // Cards are rebuilt on every call, so a later call replaces the earlier plans.
        for (p in plans) rowPlans.addView(TextView(this).apply {
            // For example, days 30 and price 15 give a second line of "30 … · ¥15". The note is
            // added as a third line only when it is not empty.
            text = "${p.name}\n${p.days} كۈن · ¥${p.price}" + if (p.note.isNotEmpty()) "\n${p.note}" else ""
            typeface = FontHelper.ukijFont(this@MemberActivity)
            isFocusable = true
            setPadding(pad, pad, pad, pad)
            background = ContextCompat.getDrawable(this@MemberActivity, R.drawable.chip_bg)
            setOnClickListener(ItemClickListener(this@MemberActivity, 1, p))
            wireFocus(this, R.drawable.chip_bg)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = pad })
    }

    fun openPay(plan: Plan) {
        startActivity(Intent(this, PayActivity::class.java).apply {
            // PayActivity must read these same three extra keys.
            putExtra("plan_id", plan.id)
            putExtra("plan_name", plan.name)
            putExtra("plan_price", plan.price)
        })
    }

    /** The QR bind dialog. */
    private fun showBind() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_bind, null)
        val dlg = AlertDialog.Builder(this).setView(view).create()
        bindDialog = dlg
        // Kind 0 is not used by any of the screen buttons, so it is reserved for the dialog's
        // refresh.
        view.findViewById<View>(R.id.bindRefresh).setOnClickListener(MemberClickListener(this, 0))
        view.findViewById<View>(R.id.bindCancel).setOnClickListener { dlg.dismiss() }
        // Closing the dialog clears the token, which stops its poller.
        dlg.setOnDismissListener { bindToken = null }
        dlg.show()
        // bind looks up the dialog's views with !!, so it must come after show has put the content
        // view in place.
        bind()
    }

    /** A new bind session; its token replaces the old one, so the old poll stops. */
    private fun bind() {
        // With no dialog yet there is nothing to bind into.
        val d = bindDialog ?: return
        lifecycleScope.launch { startBind(d.findViewById(R.id.bindQr)!!, d.findViewById(R.id.tvBindCode)!!, d.findViewById(R.id.bindStatus)!!) }
    }

    fun pollBind(token: String) {
        // Runs in lifecycleScope, so the poll is cancelled when the activity is destroyed even if
        // the token never changes.
        lifecycleScope.launch { BindStatusPoller(this@MemberActivity, token).run(this) }
    }

    private fun wireFocus(v: View, idleBg: Int) {
        // Each call replaces the view's previous focus listener, so the latest idle background is
        // the one used.
        v.onFocusChangeListener = FocusListener(v, this, idleBg, 2)
    }

    companion object {
        @JvmStatic fun onBindRefreshClick(a: MemberActivity, v: View) = a.bind()

        @JvmStatic fun onAutoRegClick(a: MemberActivity, v: View) = a.autoReg(null)

        @JvmStatic fun onFavClick(a: MemberActivity, v: View) = a.startActivity(Intent(a, FavActivity::class.java))

        @JvmStatic fun onLogoutClick(a: MemberActivity, v: View) {
            // Only the card is repainted. The coin panel keeps its old contents until the next
            // resume reloads it.
            SessionStore.clearMember()
            a.refresh()
        }

        @JvmStatic fun onBindClick(a: MemberActivity, v: View) = a.showBind()

        @JvmStatic fun onCheckinClick(a: MemberActivity, v: View) {
            a.progress.visibility = View.VISIBLE
            a.lifecycleScope.launch { a.memberCheckin() }
        }

        @JvmStatic fun onRedeemClick(a: MemberActivity, v: View) = a.showRedeemDialog()

        /** Buying needs a member code: without one, registration runs first and then opens payment. */
        @JvmStatic fun onPlanClick(a: MemberActivity, plan: Plan, v: View) {
            if (SessionStore.memberCode().isEmpty()) a.autoReg(OpenPaymentAction(a, plan)) else a.openPay(plan)
        }

        /**
         * i is the list position in the redeem dialog, which matches the coinOptions index.
         */
        @JvmStatic fun onRedeemItemClick(a: MemberActivity, d: DialogInterface, i: Int) = a.redeemCoins(a.coinOptions[i].coins)

        @JvmStatic fun onWireFocusChange(v: View, a: MemberActivity, idleBg: Int, view: View, hasFocus: Boolean) {
            // Focus gains the tab_focus background and a 6% scale-up. Losing focus restores the
            // idle background and a scale of 1.
            v.background = ContextCompat.getDrawable(a, if (hasFocus) R.drawable.tab_focus else idleBg)
            v.scaleX = if (hasFocus) 1.06f else 1f
            v.scaleY = if (hasFocus) 1.06f else 1f
        }
    }
}
