/*
 * Shows a poster grid of starred and saved titles under a coin panel for daily check-in and coin
 * redemption. onCreate binds the views and starts loadCoins and loadFav, which run in
 * lifecycleScope. paint and paintCoins are the public methods that fill the grid and the panel
 * from loaded data. paintCoins also refills coinOptions, which the redeem dialog lists and
 * onRedeemOptionSelected indexes into. redeemCoins first checks for a member code and, if there is
 * none, goes through autoReg with itself as the follow-up.
 */
package cn.solnelin.upuktv.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.VodItem
import cn.solnelin.upuktv.util.FavItem
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** يۇلتۇز (⭐) بەلگىلىگەن پىلاكات — پوستېر تورى. */
class FavActivity : AppCompatActivity() {

    private lateinit var recycler: RecyclerView
    /**
     * Not private. In this code loadFav, autoReg, doCheckin and redeemCoins show it, and only
     * paint hides it.
     */
    lateinit var progress: ProgressBar
    private lateinit var tvEmpty: TextView

    // ══ ھىسابات پانېلى (كۈندىلىك كىرىش + تەڭگە ئالماشتۇرۇش) ══
    private lateinit var cardCoin: ViewGroup
    private lateinit var tvCoinBalance: TextView
    private lateinit var tvCoinTotal: TextView
    private lateinit var tvCoinStreak: TextView
    private lateinit var rowWeek: ViewGroup
    private lateinit var btnCheckin: TextView
    private lateinit var btnRedeem: TextView
    private lateinit var tvCoinInfo: TextView

    /** ئالماشتۇرۇش تاللانمىلىرى */
    private var coinOptions: List<CoinOption> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fav)
        recycler = findViewById(R.id.recycler)
        progress = findViewById(R.id.progress)
        tvEmpty = findViewById(R.id.tvEmpty)
        recycler.layoutManager = GridLayoutManager(this, FontHelper.posterSpan(this))

        // تەڭگە پانېلى
        cardCoin = findViewById(R.id.cardCoin)
        tvCoinBalance = findViewById(R.id.tvCoinBalance)
        tvCoinTotal = findViewById(R.id.tvCoinTotal)
        tvCoinStreak = findViewById(R.id.tvCoinStreak)
        rowWeek = findViewById(R.id.rowWeek)
        btnCheckin = findViewById(R.id.btnCheckin)
        btnRedeem = findViewById(R.id.btnRedeem)
        tvCoinInfo = findViewById(R.id.tvCoinInfo)
        btnCheckin.setOnClickListener(FavClickListener(this, 0))
        btnRedeem.setOnClickListener(FavClickListener(this, 1))
        // These idle backgrounds are only initial; paintCoins rewires the check-in button once
        // checked_today is known.
        wireFocus(btnCheckin, R.drawable.chip_on)
        wireFocus(btnRedeem, R.drawable.chip_bg)

        // Both loads are separate coroutines, so either may finish first.
        loadCoins()
        loadFav()
    }

    override fun onResume() {
        // onResume also runs right after onCreate, so on first launch loadCoins runs twice.
        super.onResume()
        // قايتقاندا تەڭگە ئۇچۇرىنى يېڭىلاش
        loadCoins()
    }

    private fun loadFav() {
        progress.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        // The coroutine belongs to lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadFavList() }
    }

    /**
     * Merges two sources keyed by vodId, and the first source wins. For example, vods [A,B] with
     * favs [B,C] gives A, B (the vod card), C. If both are empty, it shows the empty message
     * instead of a grid.
     */
    fun paint(vods: List<VodItem>, favs: List<FavItem>) {
        progress.visibility = View.GONE
        // يۇلتۇزلارنى بىرىنجى، قوشقانلارنى ئارقىدىن قوشىمىز (vodId بويىچە تەكرارلانمايدۇ)
        val seen = LinkedHashMap<String, CardItem>()
        // With a duplicate vodId among vods, the later item replaces the card but keeps the first
        // item's position in the LinkedHashMap.
        for (v in vods) seen[v.vodId] = CardItem(
            v.name, v.pic, v.remarks, v.isVip, onClick = { open(v.vodId, v.name) }
        )
        for (f in favs) if (f.vodId !in seen) seen[f.vodId] = CardItem(f.title, f.pic, onClick = { open(f.vodId, f.title) })

        val list = seen.values.toList()
        if (list.isEmpty()) {
            tvEmpty.text = "يوقلىما قۇرۇق — فىلىمنى كۆرگەندە يۇلتۇز (⭐) بەلگىسى بىلەن بەلگىلەڭ"
            tvEmpty.visibility = View.VISIBLE
            // Clears the adapter so cards from an earlier paint don't remain under the empty
            // message.
            recycler.adapter = null
            return
        }
        tvEmpty.visibility = View.GONE
        recycler.adapter = PosterAdapter(list)
    }

    fun open(vodId: String, title: String) {
        // Playback always starts at episode index 0.
        startActivity(Intent(this, PlayerActivity::class.java).apply {
            putExtra("title", title)
            putExtra("vodId", vodId)
            putExtra("ep", 0)
        })
    }

    // ═════════════════════════════════════════════════════════
    //  تەڭگە / كۈندىلىك كىرىش / ئالماشتۇرۇش
    // ═════════════════════════════════════════════════════════

    /**
     * ئاپتوماتىك تىزىملىتىش.
     *
     * @param then كېيىنكى مەشغۇلات (مەسىلەن redeemCoins)
     */
    fun autoReg(then: (() -> Unit)? = null) {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch { favAutoRegister(then) }
    }

    private fun doCheckin() {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch { favCheckin() }
    }

    fun loadCoins() {
        lifecycleScope.launch { loadCoinSummary(this@FavActivity) }
    }

    /** تەڭگە ئۇچۇرىنى پانېلغا چىقىرىدۇ. */
    fun paintCoins(j: JSONObject) {
        // Missing keys fall back to 0 or false, so a partial response still paints, showing zeros.
        val balance = j.optInt("coins", 0)
        val total = j.optInt("total_earned", 0)
        val streak = j.optInt("streak", 0)
        val today = j.optBoolean("checked_today", false)

        tvCoinBalance.text = balance.toString()
        tvCoinTotal.text = "جەمئىي يىغقىنىڭىز: $total"
        // For example, streak 3 with checked_today true gives the streak text "3" followed by the
        // ✅ suffix.
        tvCoinStreak.text = "🔥 ئۇدا يوقلىما: $streak كۈن" + if (today) " (بۈگۈن ✅)" else " (بۈگۈن ⬜)"

        btnCheckin.text = if (today) "✅ بۈگۈن يوقلىدىڭىز" else "📅 يوقلىما قىلىش"
        // Once checked in, the button switches to chip_bg with white text. wireFocus is called
        // again so that losing focus restores the matching idle drawable.
        btnCheckin.background = ContextCompat.getDrawable(this, if (today) R.drawable.chip_bg else R.drawable.chip_on)
        btnCheckin.setTextColor(ContextCompat.getColor(this, if (today) R.color.white else R.color.upuk_bg))
        wireFocus(btnCheckin, if (today) R.drawable.chip_bg else R.drawable.chip_on)

        paintWeek(j.optJSONArray("week"))
        // A missing redeem array gives an empty list, which makes showRedeemDialog show a toast
        // instead of a dialog.
        coinOptions = (j.optJSONArray("redeem") ?: JSONArray()).let { arr ->
            (0 until arr.length()).map { i ->
                val o = arr.optJSONObject(i)
                CoinOption(o.optInt("coins"), o.optInt("days"), o.optString("name"))
            }
        }
        // ئەزا نومۇرى بولمىسا «-» كۆرسىتىلىدۇ
        val did = SessionStore.deviceId()
        // A null memberRaw or a missing code both show "-".
        val mem = SessionStore.memberRaw()?.optString("code", "-") ?: "-"
        tvCoinInfo.text = "🔖 ئەزالىق نومۇرى: $mem\n📱 ئۈسكۈنە نومۇرى: $did"
    }

    /** week تىزىمىدىكى ھەر كۈننى بىر چېكىت قىلىپ بىر قۇرغا سىزىدۇ */
    private fun paintWeek(week: JSONArray?) {
        // Cleared first so that repeated paintCoins calls, such as from onResume, don't keep
        // adding dots.
        rowWeek.removeAllViews()
        if (week == null) return
        val font = FontHelper.ukijFont(this)
        for (i in 0 until week.length()) {
            // Only on == 1 counts as filled. A missing or other value, or a non-object entry,
            // draws a hollow dot.
            val on = week.optJSONObject(i)?.optInt("on", 0) == 1
            val dot = TextView(this).apply {
                text = if (on) "●" else "○"
                textSize = 20f
                typeface = font
                setTextColor(ContextCompat.getColor(this@FavActivity, if (on) R.color.upuk_primary else R.color.gray))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = dp(8) }
            }
            rowWeek.addView(dot)
        }
    }

    private fun showRedeemDialog() {
        // The list is empty before any paintCoins has run, or when the server sent no options.
        if (coinOptions.isEmpty()) {
            android.widget.Toast.makeText(this, "تاللاش يۈكلەنمىدى — سەل تۇرۇپ قايتا سىناڭ", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        // For example, coins 100 with name X gives the label "100 تەڭگە → X".
        val labels = coinOptions.map { "${it.coins} تەڭگە → ${it.name}" }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle("🎁 تەڭگىنى ئەزالىققا ئالماشتۇرۇش")
            .setItems(labels, ConfirmClickListener(this, 0))
            .setNegativeButton("ئارقىغا", null)
            .show()
    }

    /**
     * After autoReg, the follow-up calls this method again, so the member-code check runs a second
     * time.
     */
    fun redeemCoins(coins: Int) {
        // ئەزا نومۇرى يوق بولسا ئاۋۋال ئاپتوماتىك تىزىملىتىپ، ئاندىن قايتا سىنايدۇ
        if (SessionStore.memberCode().isEmpty()) {
            autoReg(then = { redeemCoins(coins) })
            return
        }
        progress.visibility = View.VISIBLE
        lifecycleScope.launch { favRedeemCoins(coins) }
    }

    /**
     * Converts dp to pixels and truncates. For example, at density 2.0, dp(8) gives 16.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    /** فوكۇس ئالغاندا ھالقا رەسىم ۋە چوڭايتىش */
    private fun wireFocus(v: View, idleBg: Int) {
        v.onFocusChangeListener = FocusListener(v, this, idleBg, 0)
    }

    companion object {
        /**
         * These take the activity explicitly and, being in the companion, can reach its private
         * doCheckin and showRedeemDialog.
         */
        @JvmStatic fun onCheckinClick(a: FavActivity, v: View) = a.doCheckin()

        @JvmStatic fun onRedeemClick(a: FavActivity, v: View) = a.showRedeemDialog()

        /**
         * i is the dialog item index, so it picks the matching entry in coinOptions.
         */
        @JvmStatic fun onRedeemOptionSelected(a: FavActivity, d: DialogInterface, i: Int) = a.redeemCoins(a.coinOptions[i].coins)

        /**
         * When focused, the view gets tab_focus and grows to 1.06. When unfocused, it returns to
         * idleBg at scale 1.
         */
        @JvmStatic fun onFocusChanged(v: View, a: FavActivity, idleBg: Int, view: View, hasFocus: Boolean) {
            v.background = ContextCompat.getDrawable(a, if (hasFocus) R.drawable.tab_focus else idleBg)
            v.scaleX = if (hasFocus) 1.06f else 1f
            v.scaleY = if (hasFocus) 1.06f else 1f
        }
    }
}
