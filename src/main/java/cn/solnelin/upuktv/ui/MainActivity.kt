/*
 * Runs the home screen of a TV video app: a tab row and an optional area filter decide which
 * loader fills a poster grid that sits inside a vertical scroll view. Paging comes from scroll
 * position and from the pager buttons. loadCurrent picks loadVod, loadFree or loadLive from curTab
 * and freeMode. Each of these cancels the previous listJob, writes total, pages and favIds, and
 * hands cards to showItems. The tab, area, back and source handlers reset page and curArea before
 * reloading, so any new path that changes the list must do the same. Around the grid run a banner
 * rotation and a clock/network refresh, both on main-looper handlers, plus an APK update flow:
 * enqueue the download, match the completion broadcast by downloadId, check the package name and
 * version code, then pass the file to the installer.
 */
package cn.solnelin.upuktv.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.AppConfig
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.ad.AdConfigLoader
import cn.solnelin.upuktv.ad.ContactConfig
import cn.solnelin.upuktv.ad.SlideAd
import cn.solnelin.upuktv.api.LiveChannel
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.api.VodItem
import cn.solnelin.upuktv.api.WeatherInfo
import cn.solnelin.upuktv.util.FavStore
import cn.solnelin.upuktv.util.HistoryStore
import cn.solnelin.upuktv.util.ImageLoader
import cn.solnelin.upuktv.update.UpdateChecker
import cn.solnelin.upuktv.update.VersionInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Views are lateinit and bound in onCreate, so any method that can run before that reads them only
 * after an isInitialized check, as updateStatus and loadWeatherChip do.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var statusClock: TextView
    internal lateinit var statusWx: TextView
    internal lateinit var noticeBar: TextView
    internal lateinit var recycler: RecyclerView
    private lateinit var pageScroll: ScrollView
    private lateinit var progress: View
    private lateinit var tvEmpty: TextView
    private lateinit var pagerBar: View
    private lateinit var btnPrev: TextView
    private lateinit var btnNext: TextView
    private lateinit var tvPageInfo: TextView

    /**
     * Vod ids marked as favourite. Every vod or free load clears and refills this set from
     * FavStore before it builds cards, so each card's fav flag reflects the store at load time.
     */
    internal val favIds = HashSet<String>()
    /**
     * Both are overwritten by each paged response. pages starts at 1, so while page is 1 neither
     * maybeLoadMore nor onNextPageClick does anything until a response reports more pages.
     */
    internal var total = 0; internal var pages = 1
    /**
     * page is 1-based and reset to 1 on every tab, area, source or cache change. loadingMore keeps
     * maybeLoadMore from starting a second fetch while one is running.
     */
    internal var page = 1; internal var loadingMore = false
    private var listJob: Job? = null  // the list load in flight; the next one cancels it
    /**
     * Only "vod" turns on scroll paging and the pager bar. loadCurrent sets it before each load,
     * and showItems, paintPager and maybeLoadMore read it.
     */
    private var mode = "vod"  // vod 分页， live 直播
    /**
     * Holds one TextView per TABS entry at the same index, rebuilt by buildTabs; styleTabs and
     * focus requests look tabs up by that index.
     */
    @JvmField val tabViews = ArrayList<TextView>()
    /**
     * Pairs each area chip with its AREAS code, so styleAreas can compare the code against curArea
     * without reading the label.
     */
    private val areaViews = ArrayList<Pair<TextView, String>>()
    @JvmField var curTab = 0
    /**
     * Area code sent with every vod and free list request. "all" is the default, restored on tab
     * change, free mode and back.
     */
    internal var curArea = "all"

    private fun gridSpan(): Int = FontHelper.posterSpan(this)

    /**
     * Converts dp to whole pixels by truncation; for example, 500 dp at density 2.0 gives 1000 px.
     */
    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    // 是否显示二级分区（直播、短剧、歌曲及无类型/分类的 Tab 除外）
    private fun areaAllowed(t: TabDef): Boolean {
        // The live tab never gets the area row, and the two cate values below are excluded by
        // exact match. The home tab and the free tab have neither type nor cate, so they also end
        // up false.
        if (t.live) return false
        if (t.cate == "قىسقا تىياتىر") return false
        if (t.cate == "ناخشىلار") return false
        return t.type != null || t.cate != null
    }
    /**
     * Clears both the row and areaViews first, so calling this again does not duplicate chips.
     * Each chip's listeners capture its own code.
     */
    private fun buildAreaRow() {
        val row = findViewById<LinearLayout>(R.id.areaRow)
        row.removeAllViews(); areaViews.clear()
        val uFont0 = FontHelper.ukijFont(this)
        for ((code, name) in AREAS) {
            val tv = TextView(this).apply {
                text = name; textSize = 16f; typeface = uFont0
                setPadding(dp(16), dp(6), dp(16), dp(6))
                isFocusable = true; isFocusableInTouchMode = true
                setOnClickListener { onAreaClick(this, code, it) }
                setOnFocusChangeListener { v, hasF -> onAreaFocusChange(this, v, hasF) }
            }
            row.addView(tv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(10) })
            areaViews.add(tv to code)
        }
        styleAreas()
    }
    /**
     * Picking the area that is already active does nothing, so no reload happens. A new area
     * restarts paging at page 1.
     */
    private fun selectArea(code: String) {
        if (code == curArea) return
        curArea = code; page = 1
        styleAreas()
        loadCurrent()
    }

    /**
     * Time of the last back press on home, compared against the 2-second double-press window in
     * backCb.
     */
    private var backAt = 0L
    internal var freeMode = false  // 免费片模式

    private lateinit var tabRow: LinearLayout

    // 滑动广告卡片（首页顶部）
    @JvmField var bannerList: List<SlideAd> = emptyList()
    @JvmField var bannerIdx = 0
    @JvmField val bannerHandler = Handler(Looper.getMainLooper())
    /**
     * Moves the banner on by one slide every 5 s; with 3 slides the index runs 0→1→2→0. With 0 or
     * 1 slides it stops rescheduling itself, which ends the loop.
     */
    private val bannerRunnable = object : Runnable {
        override fun run() {
            if (bannerList.size > 1) {
                bannerIdx = (bannerIdx + 1) % bannerList.size
                showBanner(bannerIdx)
                bannerHandler.postDelayed(this, 5000)
            }
        }
    }

    // 顶部状态栏：时钟 + 联网状态（每分钟刷新）
    @JvmField val clockHandler = Handler(Looper.getMainLooper())
    /**
     * Registered in onResume and unregistered in onPause, so network changes are only received
     * while the screen is in the foreground.
     */
    private val connReceiver = NetworkReceiver(this)
    // 版本更新：下载 ID + 完成广播
    @JvmField var downloadId: Long = -1L
    /**
     * Registered in onCreate and unregistered in onDestroy, so an update download that finishes
     * while the screen is in the background still triggers installUpdate.
     */
    private val downloadReceiver = DownloadComplete()

    /**
     * Updates the clock text and VIP badge, then reposts itself after 60 s. onResume posts it
     * straight away and onPause removes it, so only one loop runs at a time.
     */
    private val clockRunnable = object : Runnable {
        override fun run() { updateStatus(); refreshMemberBadge(); clockHandler.postDelayed(this, 60_000) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Hides the navigation and status bars. The sticky immersive flag lets a swipe show them
        // for a moment without clearing the flags.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        onBackPressedDispatcher.addCallback(this, backCb)
        statusClock = findViewById(R.id.statusClock)
        statusWx = findViewById(R.id.statusWx)
        noticeBar = findViewById(R.id.noticeBar)
        recycler = findViewById(R.id.recycler)
        pageScroll = findViewById(R.id.pageScroll)
        progress = findViewById(R.id.progress)
        tvEmpty = findViewById(R.id.tvEmpty)
        tabRow = findViewById(R.id.tabRow)
        pagerBar = findViewById(R.id.pagerBar)
        btnPrev = findViewById(R.id.btnPrev)
        btnNext = findViewById(R.id.btnNext)
        tvPageInfo = findViewById(R.id.tvPageInfo)
        // Runs before buildTabs, so tabRow has no child TextViews yet at this point. For that row
        // only its padding and height are set here.
        applyResponsiveMetrics()
        recycler.layoutManager = GridLayoutManager(this, FontHelper.posterSpan(this))
        // The grid does not scroll itself inside pageScroll; fixGridHeight gives it the full
        // height of its content instead.
        recycler.isNestedScrollingEnabled = false
        // View.setOnScrollChangeListener exists only from API 23. Older devices use the view tree
        // observer, and both paths end in maybeLoadMore.
        if (Build.VERSION.SDK_INT >= 23) pageScroll.setOnScrollChangeListener { _, _, _, _, _ -> maybeLoadMore() }
        else pageScroll.viewTreeObserver.addOnScrollChangedListener { maybeLoadMore() }
        // Fetches access status on IO and may show the trial-expired dialog, which appears at most
        // once a day. Any failure is swallowed, so startup goes on either way.
        lifecycleScope.launch {
            try {
                val status = withContext(Dispatchers.IO) { UpukApiClient.getAccessRaw() }
                if (status != null) checkTrialExpired(status)
            } catch (_: Throwable) {}
        }
        buildTabs()
        buildAreaRow()
        bindTools()
        btnPrev.setOnClickListener { onPrevPageClick(it) }
        btnNext.setOnClickListener { onNextPageClick(it) }
        val pagerFocus = View.OnFocusChangeListener { v, hasFocus -> onPagerFocusChange(v, hasFocus) }
        btnPrev.onFocusChangeListener = pagerFocus
        btnNext.onFocusChangeListener = pagerFocus
        // An update offered by whoever launched this screen arrives as intent extras. A missing
        // apk or note becomes an empty string and a missing force flag becomes false.
        val updateVersion = intent.getStringExtra("update_version")
        if (updateVersion != null) {
            showUpdateDialog(VersionInfo(
                updateVersion,
                intent.getStringExtra("update_apk") ?: "",
                intent.getStringExtra("update_note") ?: "",
                intent.getBooleanExtra("update_force", false)))
        }
        // openAreas is false here, but recycler has no adapter yet, so selectTab skips its early
        // return and the first list load runs.
        selectTab(curTab)
        refreshMemberBadge()
        setupBanner()
        loadNewest()
        loadNotice()
        // Posted so the focus request runs after the tab row has been laid out.
        tabViews.getOrNull(curTab)?.let { tv -> tv.post { tv.requestFocus() } }
        registerReceiver(downloadReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
        cleanupStaleApk()
    }

    /**
     * Removing all handler callbacks stops the banner and clock loops, so they no longer post work
     * to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        try { unregisterReceiver(downloadReceiver) } catch (_: Throwable) {}
        bannerHandler.removeCallbacksAndMessages(null)
        clockHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        clockHandler.post(clockRunnable)
        // Receiver registration can throw, and a failure here only costs the live network label;
        // onPause guards its unregister in the same way.
        try { registerReceiver(connReceiver, IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) } catch (_: Throwable) {}
        // 返回首页时：重新拉取会员状态、默认源、当前列表
        lifecycleScope.launch {
            // Each step has its own try, so a failed access or provider refresh still lets the
            // list reload. On first start this repeats the load that onCreate began, and the newer
            // loader cancels the older listJob.
            try { refreshAccess() } catch (_: Throwable) {}
            try { SessionStore.loadProvider() } catch (_: Throwable) {}
            loadCurrent(); refreshMemberBadge()
        }
    }

    override fun onPause() {
        super.onPause()
        clockHandler.removeCallbacks(clockRunnable)
        try { unregisterReceiver(connReceiver) } catch (_: Throwable) {}
    }

    /**
     * Formats the local time and adds an online or offline label from isOnline. Called from the
     * clock loop once a minute.
     */
    fun updateStatus() {
        if (!::statusClock.isInitialized) return
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
        val net = if (isOnline()) "🌐 تور بار" else "⚠ تور يوق"
        statusClock.text = "$time   ·   $net"
    }

    /**
     * Fetches the weather for the city held by SessionStore on IO. On failure the chip keeps its
     * previous text and visibility.
     */
    fun loadWeatherChip() {
        if (!::statusWx.isInitialized) return
        lifecycleScope.launch {
            try {
                val w = withContext(Dispatchers.IO) { UpukApiClient.getWeather(SessionStore.weatherCity()) }
                applyWeather(w)
            } catch (_: Throwable) {}
        }
    }

    // Status-bar weather chip: icon, city and temperature as the server gives them.
    fun applyWeather(w: WeatherInfo) { statusWx.text = "${w.icon} ${w.city} ${w.temp}".trim(); statusWx.visibility = View.VISIBLE }

    // 联网检测：判断当前是否有可用网络（用于状态栏“تور بار/يوق”）
    fun isOnline(): Boolean {
        // On API 23 and later the network must have both INTERNET and VALIDATED, so a connection
        // without verified internet counts as offline. Any exception counts as online.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        return try {
            if (Build.VERSION.SDK_INT >= 23) {
                val net = cm.activeNetwork ?: return false
                val caps = cm.getNetworkCapabilities(net) ?: return false
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else { @Suppress("DEPRECATION") cm.activeNetworkInfo?.isConnected == true }
        } catch (_: Throwable) { true }
    }

    // 按屏幕宽度（dp）调整海报、快捷入口、状态栏与分类栏的尺寸
    private fun applyResponsiveMetrics() {
        // Uses three width steps in dp: below 420, below 600, and 600 or more. A 960 dp wide
        // screen gets 56 dp quick entries, 52 dp rows and 16 sp row text.
        val m = ScreenLayout.Companion.of(this)
        val density = resources.displayMetrics.density
        // Truncating dp-to-px helper; at density 1.5, 52 dp becomes 78 px.
        fun px(v: Int): Int = (v * density).toInt()
        val posterHeight = m.posterHeight
        val quickH = if (m.wDp < 420) 44 else if (m.wDp < 600) 50 else 56
        val rowH = if (m.wDp < 420) 40 else if (m.wDp < 600) 46 else 52
        val clockH = if (m.wDp < 420) 44 else if (m.wDp < 600) 50 else 56
        findViewById<ImageView>(R.id.ivPoster)?.let { iv ->
            val lp = iv.layoutParams
            lp.height = px(posterHeight)
            iv.layoutParams = lp
        }
        val quickPx = px(quickH)
        // Shortcut ids missing from the layout are skipped. Reassigning layoutParams makes each
        // view lay itself out again at the new height.
        for (id in listOf(R.id.quickChannel, R.id.quickFav, R.id.quickCat, R.id.quickHistory, R.id.quickSrc)) {
            val v = findViewById<View>(id) ?: continue
            v.layoutParams = v.layoutParams?.apply {
                height = quickPx
                if (this is LinearLayout.LayoutParams) marginEnd = px(8)
            }
        }
        findViewById<View>(R.id.statusClock)?.let { v ->
            v.layoutParams = v.layoutParams?.apply { height = px(clockH) }
        }
        val rowTextSize = if (m.wDp < 420) 12f else if (m.wDp < 600) 14f else 16f
        val padH = px(if (m.wDp < 420) 8 else if (m.wDp < 600) 10 else 12)
        val padV = px(if (m.wDp < 420) 4 else if (m.wDp < 600) 6 else 8)
        val rowPx = px(rowH)

        // 一行内的按钮统一字号、单行显示与高度
        fun equalizeRow(rowId: Int) {
            val row = findViewById<LinearLayout>(rowId) ?: return
            for (k in 0 until row.childCount) {
                val tv = row.getChildAt(k) as? TextView ?: continue
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, rowTextSize)
                tv.maxLines = 1
                tv.setLines(1)
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.setPadding(0, padV, 0, padV)
                tv.gravity = Gravity.CENTER_VERTICAL
                tv.layoutParams = tv.layoutParams?.apply { height = rowPx }
                tv.minHeight = rowPx
            }
            var maxTextW = 0
            for (k in 0 until row.childCount) {
                val tv = row.getChildAt(k) as? TextView ?: continue
                val w = tv.paint.measureText(tv.text.toString()).toInt()
                if (w > maxTextW) maxTextW = w
            }
            // Replaces the zero horizontal padding set in the first pass with a width-dependent
            // value, while the vertical padding stays padV.
            val hPad = px(if (m.wDp < 420) 6 else if (m.wDp < 600) 8 else 10)
            for (k in 0 until row.childCount) {
                val child = row.getChildAt(k)
                if (child is TextView) child.setPadding(hPad, padV, hPad, padV)
            }
        }

        equalizeRow(R.id.toolRow)
        equalizeRow(R.id.tabRow)
        // The status chips use text 1 sp smaller than the tool row but the same row height, so the
        // clock and weather line up with the buttons.
        for (id in listOf(R.id.statusClock, R.id.statusWx)) {
            val tv = findViewById<TextView>(id) ?: continue
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, rowTextSize - 1f)
            tv.setPadding(padH, padV, padH, padV)
            tv.layoutParams = tv.layoutParams?.apply { height = rowPx }
            tv.minHeight = rowPx
            tv.maxLines = 1
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.setLines(1)
        }
        val tabPadTop = px(if (m.wDp < 420) 4 else if (m.wDp < 600) 6 else 8)
        val tabPadBottom = px(if (m.wDp < 420) 3 else if (m.wDp < 600) 5 else 7)
        // Row height plus the vertical padding. At width 700 dp and density 2 this is 104 px + 16
        // + 14 = 134 px.
        val tabH = px(rowH) + tabPadTop + tabPadBottom
        findViewById<LinearLayout>(R.id.tabRow)?.let { row ->
            row.setPadding(px(12), tabPadTop, px(12), tabPadBottom)
            row.layoutParams = row.layoutParams?.apply { height = tabH }
        }
        // Gives the horizontal scroll container the same height as the tab row inside it.
        findViewById<View>(R.id.tabScroll)?.let { v ->
            v.layoutParams = v.layoutParams?.apply { height = tabH }
        }
    }

    private fun bindTools() {
        // 品牌按钮：清理缓存并刷新当前列表
        findViewById<TextView>(R.id.btnBrand).also { b ->
            wireToolFocus(b, R.drawable.brand_pill, R.color.upuk_primary)
            // Clears both cache directories, then reloads page 1 of whatever list is showing:
            // free, live or vod.
            b.setOnClickListener {
                clearAppCache()
                page = 1
                loadCurrent()
                Toast.makeText(this, "\u0643\u06d0\u0634 \u062a\u0627\u0632\u0649\u0644\u0627\u0646\u062f\u0649\u060c \u064a\u06d0\u06ad\u0649\u0644\u0627\u0646\u062f\u0649", Toast.LENGTH_SHORT).show()
            }
        }
        bindTool(R.id.btnSearch)  { startActivity(Intent(this, SearchActivity::class.java)) }
        bindTool(R.id.btnHistory) { showHistory() }
        bindTool(R.id.btnRank)    { showRank() }
        bindTool(R.id.btnFav)     { startActivity(Intent(this, FavActivity::class.java)) }
        bindTool(R.id.btnMe)      { startActivity(Intent(this, MemberActivity::class.java)) }
        // Only this launch is wrapped, so a missing weather screen fails quietly here. The
        // status-chip click below has no such guard.
        bindTool(R.id.btnWeather) {
            try { startActivity(Intent(this, WeatherActivity::class.java)) } catch (_: Throwable) {}
        }
        // 状态栏天气标签：点击打开天气页
        findViewById<TextView>(R.id.statusWx).setOnClickListener {
            startActivity(Intent(this, WeatherActivity::class.java))
        }
        bindTool(R.id.btnSettings){ showSettings() }
        // 首页快捷入口
        bindQuick(R.id.quickChannel, R.drawable.quick_red) { selectTab(TABS.size - 1, true) }
        bindQuick(R.id.quickFav,      R.drawable.quick_orange) { startActivity(Intent(this, FavActivity::class.java)) }
        bindQuick(R.id.quickCat,      R.drawable.quick_purple) { showCategories() }
        bindQuick(R.id.quickHistory,  R.drawable.quick_blue) { showHistory() }
        bindQuick(R.id.quickSrc,      R.drawable.quick_blue) { openSourcePicker() }
    }

    /**
     * Gives a toolbar button the shared focus look, with a white text colour and tool_btn
     * background when unfocused, and runs action on click.
     */
    private fun bindTool(id: Int, action: () -> Unit) {
        findViewById<TextView>(id).also { tv ->
            wireToolFocus(tv, R.drawable.tool_btn, R.color.white)
            tv.setOnClickListener { action() }
        }
    }

    // 工具栏焦点反馈（焦点底 + 放大）
    private fun wireToolFocus(tv: TextView, unfocusedBg: Int, unfocusedColor: Int) {
        tv.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tv.background = ContextCompat.getDrawable(this, R.drawable.tab_focus)
                tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary))
                tv.scaleX = 1.06f; tv.scaleY = 1.06f
            } else {
                tv.background = ContextCompat.getDrawable(this, unfocusedBg)
                tv.setTextColor(ContextCompat.getColor(this, unfocusedColor))
                tv.scaleX = 1.0f; tv.scaleY = 1.0f
            }
        }
    }

    /**
     * Quick shortcuts change background and scale on focus through onQuickFocusChange, but unlike
     * tool buttons their text colour is never touched.
     */
    private fun bindQuick(id: Int, unfocusedBg: Int, action: () -> Unit) {
        val tv = findViewById<TextView>(id)
        tv.setOnFocusChangeListener { v, hasFocus -> onQuickFocusChange(tv, this, unfocusedBg, v, hasFocus) }
        tv.setOnClickListener { action() }
    }


    /**
     * Tab i's listeners capture i, so the order of TABS decides which loader each tab triggers.
     */
    private fun buildTabs() {
        tabRow.removeAllViews(); tabViews.clear()
        val uFont = FontHelper.ukijFont(this)
        for ((i, t) in TABS.withIndex()) {
            val tv = TextView(this).apply {
                text = t.title
                textSize = 22f
                typeface = uFont
                setPadding(dp(14), dp(6), dp(14), dp(10))
                isFocusable = true
                isFocusableInTouchMode = true
                setOnClickListener { onTabClick(this, i, it) }
                setOnFocusChangeListener { _, hasFocus -> onTabFocusChange(i, this, hasFocus) }
            }
            tabRow.addView(tv, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(24) })
            tabViews.add(tv)
        }
        styleTabs()
    }

    private fun styleTabs() {
        for ((i, tv) in tabViews.withIndex()) {
            paintTabState(tv, i, tv === currentFocus)
        }
    }

    /**
     * Selection wins over focus: the selected tab keeps its divider background even while it has
     * focus. Only unselected tabs show tab_focus.
     */
    private fun paintTabState(tv: TextView, i: Int, focused: Boolean) {
        when {
            // 当前分类：主色字 + 圆角主色底
            i == curTab -> {
                tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary))
                tv.paint.isFakeBoldText = true
                tv.background = DividerDrawable(ContextCompat.getColor(this, R.color.upuk_primary), dp(5))
            }
            // 未选中但有焦点：主色字 + 焦点底
            focused -> {
                tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary))
                tv.paint.isFakeBoldText = true
                tv.background = ContextCompat.getDrawable(this, R.drawable.tab_focus)
            }
            else -> {
                tv.setTextColor(ContextCompat.getColor(this, R.color.tab_idle))
                tv.paint.isFakeBoldText = false
                tv.background = null
            }
        }
    }

    /**
     * The first click on an unfocused tab only focuses it, and the focus change already switches
     * tabs. A click on the focused tab reselects it with areas open, which forces a reload.
     */
    private fun onTabClick(tv: TextView, i: Int, v: View) {
        if (tv.isFocused) selectTab(i, true) else tv.requestFocus()
    }
    /**
     * Moving D-pad focus across tabs loads each tab it lands on, with the area row hidden because
     * openAreas is false.
     */
    private fun onTabFocusChange(i: Int, v: View, hasFocus: Boolean) {
        // Tab 获得焦点即切换
        if (hasFocus && i != curTab) selectTab(i, false)
        styleTabs()
    }

    private fun selectTab(i: Int, openAreas: Boolean = false) {
        // Selecting any tab leaves free mode.
        freeMode = false
        val t = TABS[i]
        val showAreas = openAreas && areaAllowed(t)
        findViewById<View>(R.id.areaScroll).visibility = if (showAreas) View.VISIBLE else View.GONE
        // 横幅、最近更新、快捷入口仅在首页显示
        val isHome = i == 0
        findViewById<View>(R.id.bannerBox).visibility = if (isHome && bannerList.isNotEmpty()) View.VISIBLE else View.GONE
        // When there is no adapter yet, the null itemCount is not equal to 0, so on home the
        // newest box stays visible until loadNewest fills or hides it.
        findViewById<View>(R.id.newestBox).visibility = if (isHome && findViewById<RecyclerView>(R.id.newestRecycler).adapter?.itemCount != 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.quickBox).visibility = if (isHome) View.VISIBLE else View.GONE
        // 分区展开时将焦点送到第一项（全部）
        if (showAreas) areaViews.firstOrNull()?.first?.let { tv -> tv.post { focusFirstArea() } }
        // openAreas=true 即使 i 未变也重新加载；仅焦点移动（openAreas=false）且已有列表时跳过
        if (i == curTab && recycler.adapter != null && !openAreas) return
        // Resets paging and the area before loading, so the new tab starts at page 1 of "all".
        curTab = i; page = 1; curArea = "all"
        styleTabs(); styleAreas()
        // 滚动分类栏使当前 Tab 可见
        tabViews.getOrNull(i)?.let { findViewById<HorizontalScrollView>(R.id.tabScroll)
            .smoothScrollTo(maxOf(0, it.left - dp(40)), 0) }
        loadCurrent()
    }

    private fun focusFirstArea() { areaViews.firstOrNull()?.first?.requestFocus() }

    /**
     * Same two-step pattern as the tabs: a click on an unfocused chip only focuses it, and a click
     * on the focused chip selects its area.
     */
    private fun onAreaClick(tv: TextView, code: String, v: View) {
        if (tv.isFocused) selectArea(code) else tv.requestFocus()
    }
    /**
     * Focus only swaps the background and scale. On blur, styleAreas repaints every chip, which
     * restores the selected or idle look that focus had replaced.
     */
    private fun onAreaFocusChange(tv: TextView, v: View, hasFocus: Boolean) {
        // 区域标签焦点反馈
        if (hasFocus) {
            tv.background = ContextCompat.getDrawable(this, R.drawable.tab_focus)
            tv.scaleX = 1.08f; tv.scaleY = 1.08f
        } else {
            styleAreas()
            tv.scaleX = 1.0f; tv.scaleY = 1.0f
        }
    }
    private fun styleAreas() {
        for (a in areaViews) {
            val tv = a.first
            when {
                a.second == curArea -> { tv.background = ContextCompat.getDrawable(this, R.drawable.chip_on) ; tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_bg)) }
                else -> { tv.background = ContextCompat.getDrawable(this, R.drawable.chip_bg) ; tv.setTextColor(ContextCompat.getColor(this, R.color.white)) }
            }
        }
    }

    /**
     * The dialog items are TABS titles in order, so the chosen index is also a TABS index.
     */
    private fun showCategories() {
        val titles = TABS.map { it.title }
        AlertDialog.Builder(this)
            .setTitle("\ud83d\uddc2 \u0628\u0627\u0631\u0644\u0649\u0642 \u062a\u06c8\u0631\u0644\u06d5\u0631")
            .setItems(titles.toTypedArray(), MainDialogListener(this, 2))
            .setNegativeButton(getString(R.string.back), null)
            .show()
    }

    /**
     * curTab is set before selectTab, so selectTab sees the same index, but openAreas true still
     * forces the reload. Focus moves to the picked tab after layout.
     */
    private fun onCategoryPicked(which: Int) {
        curTab = which
        freeMode = false
        selectTab(which, true)
        styleTabs()
        tabViews.getOrNull(which)?.let { tv -> tv.post { tabViews.getOrNull(which)?.requestFocus() } }
    }

    /**
     * The only dispatcher for list loads. Free mode overrides the tab; otherwise the tab's live
     * flag picks the loader. mode is set first, so showItems and paging see the right value.
     */
    fun loadCurrent() {
        if (freeMode) { mode = "vod"; loadFree(); return }
        val t = TABS[curTab]
        if (t.live) { mode = "live"; loadLive() } else { mode = "vod"; loadVod() }
    }

    /** 加载免费片列表 */
    fun loadFree() {
        progress.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        // Cancelling the previous load keeps a slow response for an old tab or page from
        // overwriting a newer one. Cancellation itself is not shown as an error.
        listJob?.cancel(); listJob = lifecycleScope.launch {
            try {
                // Sends an empty type and cate with the free flag true, filtered by curArea, for
                // the current page.
                val r = withContext(Dispatchers.IO) { UpukApiClient.getVodListPaged("", "", page, true, curArea) }
                total = r.total
                favIds.clear(); favIds.addAll(FavStore.load(this@MainActivity).map { it.vodId })
                pages = r.pages
                showItems(r.list.map { cardFor(it) })
            } catch (t: Throwable) { if (t !is CancellationException) showError() }
        }
    }

    /** 切换到免费片模式 */
    fun showFree() {
        // Hides the home-only boxes and the area row directly, because this path skips selectTab.
        // freeMode stays true until a tab is selected or back is pressed.
        freeMode = true
        findViewById<View>(R.id.bannerBox).visibility = View.GONE
        findViewById<View>(R.id.newestBox).visibility = View.GONE
        findViewById<View>(R.id.quickBox).visibility = View.GONE
        findViewById<View>(R.id.areaScroll).visibility = View.GONE
        page = 1; curArea = "all"
        loadFree()
    }

    private fun loadVod() {
        val t = TABS[curTab]
        progress.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        listJob?.cancel(); listJob = lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) {
                    // A typed tab queries by type with free false. Otherwise it queries by cate,
                    // falling back to a fixed literal when cate is null, and passes the tab's own
                    // free flag.
                    if (t.type != null) {
                        UpukApiClient.getVodListPaged(t.type, "", page, false, curArea)
                    } else {
                        UpukApiClient.getVodListPaged("", t.cate ?: "نورمال", page, t.free, curArea)
                    }
                }
                total = r.total
                // favIds is refilled before cardFor runs, so new cards carry the current favourite
                // state.
                favIds.clear(); favIds.addAll(FavStore.load(this@MainActivity).map { it.vodId })
                pages = r.pages
                showItems(r.list.map { cardFor(it) })
            } catch (t: Throwable) { if (t !is CancellationException) showError() }
        }
    }

    /**
     * Skips when a fetch is running, when in live mode, when already on the last page, or when the
     * content has not been measured yet.
     */
    private fun maybeLoadMore() {
        if (loadingMore || mode != "vod") return
        if (page >= pages) return
        val child = pageScroll.getChildAt(0) ?: return
        if (child.height == 0) return
        // 距底部不足 500dp 时加载下一页
        if (pageScroll.scrollY + pageScroll.height < child.height - dp(500)) return
        // loadingMore is set on the main thread before launching, so scroll events fired meanwhile
        // return early.
        loadingMore = true; lifecycleScope.launch(Dispatchers.IO) { loadMoreVodCoroutine() }
    }

    /**
     * Appends the next page to the existing cards. page moves forward only after the fetch
     * succeeds, and loadingMore is cleared in finally whether or not it does.
     */
    private fun loadMore() {
        loadingMore = true
        tvPageInfo.text = "\u2026 \u062a\u06d0\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e \u0641\u0649\u0644\u0649\u0645\u0644\u06d5\u0631 \u064a\u06c8\u0643\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7 \u2026"
        lifecycleScope.launch {
            try {
                val next = page + 1
                val r = withContext(Dispatchers.IO) { UpukApiClient.getVodListPaged("", "", next, false) }
                page = next
                val old = (recycler.adapter as? PosterAdapter)?.items ?: emptyList()
                // A new adapter holding the old and new items replaces the old one, then the grid
                // height is measured again after layout.
                recycler.adapter = PosterAdapter(old + r.list.map { cardFor(it) })
                recycler.post { fixGridHeight() }
                paintPager()
            } catch (_: Throwable) {
            } finally { loadingMore = false }
        }
    }

    private fun loadLive() {
        progress.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        // Live lists have no paging, so the pager bar is hidden before the fetch.
        pagerBar.visibility = View.GONE
        listJob?.cancel(); listJob = lifecycleScope.launch {
            try {
                val set = withContext(Dispatchers.IO) { UpukApiClient.getLive() }
                // Keeps only channels with enabled == 1 and a non-empty url.
                val all = set.filter { it.enabled == 1 && it.url.isNotEmpty() }
                val live = all.map { c -> CardItem(title = c.name, pic = c.logo, onClick = { openLive(c) }) }
                showItems(live)
            } catch (t: Throwable) { if (t !is CancellationException) showError() }
        }
    }

    /**
     * Fills the horizontal strip with page 1 of the unfiltered list using the item_card_h layout.
     * An empty result or a failure hides the box. It does not use listJob, so tab changes never
     * cancel it.
     */
    private fun loadNewest() {
        val box = findViewById<View>(R.id.newestBox)
        val list = findViewById<RecyclerView>(R.id.newestRecycler)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) { UpukApiClient.getVodListPaged("", "", 1, false) }
                val cards = r.list.map { cardFor(it) }
                if (cards.isEmpty()) box.visibility = View.GONE
                list.adapter = PosterAdapter(cards, R.layout.item_card_h)
            } catch (_: Throwable) { box.visibility = View.GONE }
        }
    }

    private fun loadNotice() {
        lifecycleScope.launch {
            try {
                // Shows notice_text only when notice_enabled is true. A missing flag counts as
                // false, which gives empty text and hides the bar.
                val text = withContext(Dispatchers.IO) { loadConfig() }.let { if (it.optBoolean("notice_enabled", false)) it.optString("notice_text", "") else "" }
                noticeBar.text = text
                noticeBar.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            } catch (_: Throwable) { noticeBar.visibility = View.GONE }
        }
    }

    /**
     * Hides the spinner and shows the retry text in place of the grid; the previous adapter is
     * left in place.
     */
    fun showError() {
        progress.visibility = View.GONE
        tvEmpty.text = getString(R.string.retry); tvEmpty.visibility = View.VISIBLE
    }

    /**
     * Replaces the grid adapter outright, measures the height again after layout, and scrolls back
     * to the top. For vod the pager is repainted; otherwise it is hidden.
     */
    fun showItems(list: List<CardItem>) {
        recycler.adapter = PosterAdapter(list)
        recycler.post { fixGridHeight() }
        progress.visibility = View.GONE
        if (list.isEmpty()) {
            tvEmpty.text = "\u0628\u06c7 \u062a\u06c8\u0631\u062f\u06d5 \u06be\u0627\u0632\u0649\u0631\u0686\u06d5 \u0641\u0649\u0644\u0649\u0645 \u062a\u06d0\u067e\u0649\u0644\u0645\u0649\u062f\u0649 \u2014 \u0628\u0649\u0631 \u0626\u0627\u0632\u062f\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646 \u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u06ad"
            tvEmpty.visibility = View.VISIBLE
        } else {
            tvEmpty.visibility = View.GONE
        }
        if (mode == "vod") paintPager() else pagerBar.visibility = View.GONE
        pageScroll.scrollTo(0, 0)
    }

    // 网格不自身滚动：按内容测量后设定高度
    private fun fixGridHeight() {
        val items = (recycler.adapter as? PosterAdapter)?.items
        if (items != null && items.size > 0) {
            val lp = recycler.layoutParams ?: return
            // Measures with the current width fixed and unlimited height, so measuredHeight is the
            // full content height of the grid.
            recycler.measure(
                View.MeasureSpec.makeMeasureSpec(recycler.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val measured = recycler.measuredHeight
            // A positive measurement is raised to at least 1 dp. No items or a zero measurement
            // collapse the grid to 0.
            applyGridHeight(if (measured > 0) maxOf(measured, dp(1)) else 0)
            return
        }
        applyGridHeight(0)
    }

    /**
     * Skips reassigning layoutParams when the height has not changed, which avoids an extra layout
     * pass.
     */
    private fun applyGridHeight(height: Int) {
        val lp = recycler.layoutParams ?: return
        if (lp.height == height) return
        lp.height = height
        recycler.layoutParams = lp
    }

    // ===== 卡片 =====
    fun cardFor(v: VodItem): CardItem = CardItem(
        title = v.name, pic = v.pic, remarks = v.remarks,
        vip = v.isVip, vodId = v.vodId, fav = favIds.contains(v.vodId),
        onClick = { openVod(v) },
        onFav = { lifecycleScope.launch { toggleFavorite(!favIds.contains(v.vodId), v.vodId, v.name, v.pic) } }
    )

    /**
     * Whether to add is decided from favIds before the IO call. favIds changes only after the
     * store call returns without throwing.
     */
    fun toggleFav(vodId: String, name: String, pic: String) {
        val add = !favIds.contains(vodId)
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    if (add) FavStore.add(this@MainActivity, vodId, name, pic) else FavStore.toggle(this@MainActivity, vodId, name, pic)
                }
                if (add) favIds.add(vodId) else favIds.remove(vodId)
            } catch (_: Throwable) {}
        }
    }

    /**
     * Writes a history entry before launching the player. ep 0 starts at the first episode, and a
     * null cat is sent as an empty string.
     */
    fun openVod(v: VodItem) {
        HistoryStore.add(this, v.name, v.pic, v.vodId, null)
        val i = Intent(this, PlayerActivity::class.java).apply {
            putExtra("title", v.name); putExtra("vodId", v.vodId)
            putExtra("cat", v.cat ?: ""); putExtra("vip", v.isVip); putExtra("ep", 0)
        }
        startActivity(i)
    }

    /**
     * Stores history with a null vod id and the stream url, which showHistory later uses to replay
     * by url.
     */
    fun openLive(c: LiveChannel) {
        HistoryStore.add(this, c.name, c.logo, null, c.url)
        val i = Intent(this, PlayerActivity::class.java).apply {
            putExtra("title", c.name); putExtra("url", c.url); putExtra("opUrls", c.opUrls)
        }
        startActivity(i)
    }

    fun openSourcePicker() {
        // 拉取片源列表后弹出选择
        lifecycleScope.launch {
            try {
                val sources = withContext(Dispatchers.IO) { UpukApiClient.getSources() }
                // An empty source list shows no dialog.
                if (sources.isEmpty()) return@launch
                AlertDialog.Builder(this@MainActivity)
                    .setItems(sources.map { it.name }.toTypedArray()) { _, which ->
                        SessionStore.setProvider(sources[which].id)
                        page = 1
                        loadCurrent()
                    }
                    .setNegativeButton(getString(R.string.back), null)
                    .show()
            } catch (_: Throwable) {}
        }
    }

    private fun openWeb() { startActivity(Intent(this, WebActivity::class.java)) }

    /**
     * Failures are ignored, for example when no app can handle the url.
     */
    private fun openLink(url: String) {
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (_: Throwable) {}
    }

    /** 首页顶部横幅轮播 */
    private fun setupBanner() {
        val box = findViewById<View>(R.id.bannerBox)
        val dots = findViewById<LinearLayout>(R.id.bannerDots)
        // Slides come from AdConfigLoader.config; a null config gives an empty list and hides the
        // banner.
        bannerList = AdConfigLoader.config?.slides ?: emptyList()
        if (bannerList.isEmpty()) { box.visibility = View.GONE; return }
        box.visibility = if (curTab == 0) View.VISIBLE else View.GONE
        dots.removeAllViews()
        // Page dots are built only when there is more than one slide; the first dot starts as
        // active.
        if (bannerList.size > 1) for (i in bannerList.indices) {
            dots.addView(View(this).apply {
                layoutParams = LinearLayout.LayoutParams(dp(8), dp(8)).apply { marginEnd = dp(6) }
                background = ContextCompat.getDrawable(this@MainActivity, if (i == 0) R.drawable.chip_on else R.drawable.chip_bg)
            })
        }
        showBanner(0)
        // Removes any pending rotation before scheduling a new one, so calling setupBanner twice
        // does not double the rotation speed.
        bannerHandler.removeCallbacks(bannerRunnable)
        if (bannerList.size > 1) bannerHandler.postDelayed(bannerRunnable, 5000)
    }

    fun showBanner(i: Int) {
        bannerIdx = i
        val size = bannerList.size
        if (size == 0) return
        // i is taken modulo size: with 3 slides, i = 2 shows slide 2, with slide 0 beside it.
        val cur = bannerList.getOrNull(i % size) ?: return
        // With a single slide, (i + 1) % 1 is 0, so both images show the same slide.
        val focusNext = bannerList.getOrNull((i + 1) % size) ?: cur
        // 两张并排：当前 + 下一张
        val img1 = findViewById<ImageView>(R.id.bannerImg1)
        val img2 = findViewById<ImageView>(R.id.bannerImg2)
        // 按屏幕短边（dp）选择横幅高度
        val dm = resources.displayMetrics
        // A short side under 480 dp gives 130 dp, otherwise 200 dp. A 1920×1080 px screen at
        // density 2 has a 540 dp short side, so 200 dp = 400 px.
        val hdp = if (minOf(dm.widthPixels / dm.density, dm.heightPixels / dm.density) < 480f) 130f else 200f
        val hpx = (hdp * dm.density).toInt()
        img1.layoutParams.height = hpx; img2.layoutParams.height = hpx
        ImageLoader.loadUrl(img1, AppConfig.abs(cur.image))
        ImageLoader.loadUrl(img2, AppConfig.abs(focusNext.image))
        img1.setOnClickListener { onBannerTap(cur, it) }
        img2.setOnClickListener { onBannerSecondTap(focusNext, it) }
        // 同步更新分页圆点
        val dots = findViewById<LinearLayout>(R.id.bannerDots)
        for (k in 0 until dots.childCount) dots.getChildAt(k).background =
            ContextCompat.getDrawable(this, if (k == (i % size)) R.drawable.chip_on else R.drawable.chip_bg)
    }

    /**
     * A slide with an empty target does nothing when tapped.
     */
    private fun onBannerTap(s: SlideAd, v: View) { if (s.target.isNotEmpty()) openLink(s.target) }
    private fun onBannerSecondTap(s: SlideAd, v: View) { if (s.target.isNotEmpty()) openLink(s.target) }

    fun checkTrialExpired(obj: JSONObject) {
        if (SessionStore.isVip()) return
        // Both values default to 0 when absent, so without install_free_hours no dialog is shown.
        val freeHours = obj.optInt("install_free_hours", 0)
        val freeLeft = obj.optInt("install_free_left", 0)
        // Fires only when a trial was granted (hours > 0) and none of it is left.
        if (freeHours > 0 && freeLeft <= 0) {
            // 试用到期提示每天只弹一次
            val sp = getSharedPreferences("upuk_ui", Context.MODE_PRIVATE)
            // Locale.US keeps the stored date format the same whatever the device language, so
            // today's string compares equal to the saved one.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            if (sp.getString("trial_expired_notified", "") == today) return
            // The day is saved before the dialog shows, so it stays suppressed for the rest of
            // that day even if the user dismisses it at once.
            sp.edit().putString("trial_expired_notified", today).apply()
            AlertDialog.Builder(this)
                .setTitle("\u23f0 \u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634")
                .setMessage("\u06be\u06d5\u0642\u0633\u0649\u0632 \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u06cb\u0627\u0642\u062a\u0649\u06ad\u0649\u0632 \u062a\u0648\u0634\u062a\u0649!\n\n\u0628\u0627\u0631\u0644\u0649\u0642 \u0645\u06d5\u0646\u0628\u06d5\u0644\u06d5\u0631\u0646\u0649 \u0686\u06d5\u0643\u0633\u0649\u0632 \u0643\u06c6\u0631\u06c8\u0634 \u0626\u06c8\u0686\u06c8\u0646 VIP \u0626\u06d5\u0632\u0627 \u0628\u0648\u0644\u06c7\u06ad.")
                .setPositiveButton("\ud83d\udcb3 \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u062a\u0627\u067e\u0634\u06c7\u0631\u06c7\u0634") { _, _ ->
                    startActivity(Intent(this, MemberActivity::class.java))
                }
                .setNegativeButton(getString(R.string.back), null)
                .show()
        }
    }

    /**
     * Uses integer division: 93784 s gives 1 day and 2 hours, with minutes dropped. 5400 s gives 1
     * hour, and 300 s gives 5 minutes.
     */
    fun humanLeft(secs: Int): String {
        val days = secs / 86400
        val hours = secs % 86400 / 3600
        val mins = secs % 3600 / 60
        return when {
            days > 0 -> "$days \u0643\u06c8\u0646 $hours \u0633\u0627\u0626\u06d5\u062a"
            hours > 0 -> "$hours \u0633\u0627\u0626\u06d5\u062a"
            else -> "$mins \u0645\u0649\u0646\u06c7\u062a"
        }
    }

    /**
     * Picks between two fixed labels from SessionStore.isVip(). Called from onCreate, onResume and
     * every clock tick.
     */
    fun refreshMemberBadge() {
        findViewById<TextView>(R.id.btnMe).text =
            if (SessionStore.isVip()) "\ud83d\udc51 \u0645\u0649\u0646\u0649\u06ad \u2713" else "\ud83d\udc51 \u0645\u0649\u0646\u0649\u06ad"
    }

    // 对话框铺满全屏并使用深色背景
    private fun showFullGrid(dlg: AlertDialog) {
        dlg.show()
        val w = dlg.window ?: return
        // setLayout only takes effect after show(), which is why show is called first.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        w.setBackgroundDrawable(ColorDrawable(-16052713))
    }

    fun showHistory() {
        val list = HistoryStore.load(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_grid, null)
        view.findViewById<View>(R.id.rankTabs).visibility = View.GONE
        val grid = view.findViewById<RecyclerView>(R.id.dlgRecycler)
        val empty = view.findViewById<TextView>(R.id.dlgEmpty)
        grid.layoutManager = GridLayoutManager(this, gridSpan())
        // The dialog is created before the adapter, so each card's click can dismiss it.
        val dlg = AlertDialog.Builder(this)
            .setTitle("\ud83d\udd50 \u062e\u0627\u062a\u0649\u0631\u06d5")
            .setView(view)
            .setPositiveButton(getString(R.string.history_clear)) { _, _ -> HistoryStore.clear(this) }
            .setNegativeButton(getString(R.string.back), null)
            .create()
        if (list.isEmpty()) {
            grid.visibility = View.GONE
            empty.text = getString(R.string.history_empty)
            empty.visibility = View.VISIBLE
        } else {
            grid.adapter = PosterAdapter(list.map { h ->
                CardItem(title = h.title, pic = h.pic, onClick = {
                    dlg.dismiss()
                    startActivity(Intent(this, PlayerActivity::class.java).apply {
                        putExtra("title", h.title)
                        // Vod entries replay by id with their saved episode and position; live
                        // entries replay by url only.
                        if (h.vodId != null) putExtra("vodId", h.vodId) else putExtra("url", h.liveUrl)
                        if (h.vodId != null) { putExtra("ep", h.ep); putExtra("pos", h.pos) }
                    })
                })
            })
        }
        showFullGrid(dlg)
    }

    fun showRank() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_grid, null)
        view.findViewById<View>(R.id.rankTabs).visibility = View.VISIBLE
        val grid = view.findViewById<RecyclerView>(R.id.dlgRecycler)
        val empty = view.findViewById<TextView>(R.id.dlgEmpty)
        val btnHot = view.findViewById<TextView>(R.id.btnHot)
        val btnTop = view.findViewById<TextView>(R.id.btnTop)
        val btnNew = view.findViewById<TextView>(R.id.btnNew)
        grid.layoutManager = GridLayoutManager(this, gridSpan())
        val dlg = AlertDialog.Builder(this)
            .setTitle("\ud83c\udfc6 \u062a\u0649\u0632\u0649\u0645")
            .setView(view)
            .setNegativeButton(getString(R.string.back), null)
            .create()

        // 切换榜单：高亮所选按钮并显示对应列表
        fun paint(items: List<CardItem>, selected: TextView) = showRankPaint(btnHot, btnTop, btnNew, this, grid, empty, items, selected)

        lifecycleScope.launch {
            try {
                val lists = withContext(Dispatchers.IO) {
                    // The three ranking lists are indexed 0, 1 and 2, backing the three buttons in
                    // that order.
                    UpukApiClient.rank().toList()
                }
                val cards = lists.map { l -> l.map { cardFor(it) } }
                btnHot.setOnClickListener { paint(cards[0], btnHot) }
                btnTop.setOnClickListener { paint(cards[1], btnTop) }
                btnNew.setOnClickListener { paint(cards[2], btnNew) }
                // The first list is shown by default. Any failure, including fewer than three
                // lists, hides the grid and shows the empty text.
                paint(cards[0], btnHot)
            } catch (_: Throwable) {
                grid.visibility = View.GONE
                empty.visibility = View.VISIBLE
            }
        }
        // The dialog shows at once, and the grid fills when the fetch returns.
        showFullGrid(dlg)
    }

    fun showSettings() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null)
        val dlg = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<TextView>(R.id.stVersion).text = "2026.55"
        view.findViewById<TextView>(R.id.stAppName).text = "Upuk TV"
        view.findViewById<TextView>(R.id.stDevice).text = SessionStore.deviceId()
        val loggedIn = SessionStore.isLoggedIn()
        val vip = SessionStore.isVip()
        view.findViewById<TextView>(R.id.stMember).text =
            if (loggedIn) "\u0643\u0649\u0631\u06af\u06d5\u0646 \u2713" else "\u0643\u0649\u0631\u0645\u0649\u06af\u06d5\u0646"
        view.findViewById<TextView>(R.id.stMemberType).text =
            if (vip) "VIP \u0626\u06d5\u0632\u0627"
            else if (loggedIn) "\u0626\u0627\u062f\u06d5\u062a\u062a\u0649\u0643\u0649 \u0626\u06d5\u0632\u0627"
            else "\u2014"
        val memberTime = view.findViewById<TextView>(R.id.stMemberTime)
        memberTime.text = "\u2026"
        lifecycleScope.launch {
            // A failed lookup counts as 0 seconds left. The remaining time shows only for a VIP
            // with a positive value.
            val left = try { withContext(Dispatchers.IO) { SessionStore.vipLeftSeconds() } } catch (_: Throwable) { 0 }
            memberTime.text = if (vip && left > 0) humanLeft(left) else "\u2014"
        }

        // 设置页按钮：焦点反馈 + 点击动作
        fun btn(id: Int, action: () -> Unit) {
            val tv = view.findViewById<TextView>(id)
            val bg = tv.background
            val color = tv.currentTextColor
            tv.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    tv.background = ContextCompat.getDrawable(this, R.drawable.tab_focus)
                    tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary))
                    tv.scaleX = 1.03f; tv.scaleY = 1.03f
                } else {
                    tv.background = bg
                    tv.setTextColor(color)
                    tv.scaleX = 1.0f; tv.scaleY = 1.0f
                }
            }
            tv.setOnClickListener { action() }
        }

        // Clears the caches and reloads the list behind the dialog while the settings dialog stays
        // open.
        btn(R.id.btnClearCache) { clearAppCache(); page = 1; loadCurrent() }
        btn(R.id.btnCheckUpdate) {
            dlg.dismiss()
            lifecycleScope.launch {
                // A failure becomes null, and a null result shows no dialog.
                val info = try { withContext(Dispatchers.IO) { UpdateChecker.check("2026.55") } } catch (_: Throwable) { null }
                if (info != null) showUpdateDialog(info)
            }
        }
        btn(R.id.btnDownload) { openWeb() }
        btn(R.id.btnPay) { dlg.dismiss(); startActivity(Intent(this, MemberActivity::class.java)) }
        btn(R.id.btnContact) { dlg.dismiss(); showContact() }
        btn(R.id.btnExit) { finish() }
        showFullGrid(dlg)
    }

    fun showContact() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_contact, null)
        val dlg = AlertDialog.Builder(this).setView(view).create()
        val contact = AdConfigLoader.config?.contact
        // Falls back to a built-in title when the config is missing or its title is empty.
        val title = contact?.title?.takeIf { it.isNotEmpty() }
            ?: "\u0626\u0627\u0644\u0627\u0642\u0649\u0644\u0649\u0634\u0649\u0634 \u00b7 \u062a\u06d5\u0643\u0644\u0649\u067e-\u067e\u0649\u0643\u0649\u0631"
        view.findViewById<TextView>(R.id.ctTitle).text = "\ud83d\udcde $title"
        val tip = view.findViewById<TextView>(R.id.ctTip)
        if (contact != null && contact.tip.isNotEmpty()) tip.text = contact.tip else tip.visibility = View.GONE
        // Uses a QR image under AppConfig.BASE() when the config supplies none.
        val qr = contact?.wxQr?.takeIf { it.isNotEmpty() } ?: "${AppConfig.BASE()}/tv/ai-qr.png?v=2"
        ImageLoader.loadUrl(view.findViewById<ImageView>(R.id.ctQr), qr)
        view.findViewById<TextView>(R.id.ctWx).text = contact?.wxId?.takeIf { it.isNotEmpty() } ?: "contact_id"
        val note = view.findViewById<TextView>(R.id.ctNote)
        if (contact != null && contact.note.isNotEmpty()) note.text = contact.note else note.visibility = View.GONE
        val wecom = view.findViewById<TextView>(R.id.ctWecom)
        // The extra contact button shows only when both its name and its url are set; otherwise it
        // keeps the visibility from the layout.
        if (contact != null && contact.wecomName.isNotEmpty() && contact.wecomUrl.isNotEmpty()) {
            wecom.visibility = View.VISIBLE
            wecom.text = contact.wecomName
            wecom.setOnFocusChangeListener { v, hasFocus -> onContactFocusChange(wecom, this, v, hasFocus) }
            wecom.setOnClickListener { onWecomClick(this, contact, it) }
        }
        showFullGrid(dlg)
    }

    /**
     * The positive button starts the download of c.apk; the negative button just closes the
     * dialog.
     */
    fun showUpdateDialog(c: VersionInfo) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.update_title))
        builder.setMessage("${c.note}\n\n\u064A\u06D0\u06AD\u0649 \u0646\u06D5\u0634\u0649\u0631: ${c.version}")
        builder.setPositiveButton(getString(R.string.update_now)) { _, _ -> startUpdate(c.apk) }
        builder.setNegativeButton(getString(R.string.update_later), null)
        builder.show()
    }

    fun startUpdate(url: String) {
        try {
            val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir
            dir.mkdirs()
            val dst = File(dir, "UpukTV.apk")
            // Deletes an earlier copy first, so the fixed file name that installUpdate reads holds
            // only the new download.
            if (dst.exists()) dst.delete()
            val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val req = DownloadManager.Request(Uri.parse(url))
                .setTitle("Upuk TV \u064a\u06d0\u06ad\u0649\u0644\u0627\u0634")
                .setDescription(getString(R.string.update_downloading))
                .setDestinationUri(Uri.fromFile(dst))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setMimeType("application/vnd.android.package-archive")
            // Keeps the id so DownloadComplete can tell this download apart from others.
            downloadId = dm.enqueue(req)
            Toast.makeText(this, getString(R.string.update_downloading), Toast.LENGTH_LONG).show()
        } catch (_: Throwable) {
            // If the download cannot be queued, the url is opened in an external viewer instead.
            try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (_: Throwable) {}
        }
    }

    /** DownloadManager 下载完成回调：自动尝试安装 */
    inner class DownloadComplete : BroadcastReceiver() {
        /**
         * Acts only on the broadcast whose id matches the one saved by startUpdate.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
            installUpdate()
        }
    }

    private fun apkPackageName(file: File): String? =
        try { packageManager.getPackageArchiveInfo(file.absolutePath, 0)?.packageName } catch (_: Throwable) { null }

    /**
     * Returns -1 when the archive cannot be read; otherwise the int versionCode field.
     */
    private fun apkVersionCode(file: File): Int {
        var code = -1
        try {
            @Suppress("DEPRECATION")
            val info = packageManager.getPackageArchiveInfo(file.absolutePath, 0)
            if (info != null) code = info.versionCode
        } catch (_: Throwable) {}
        return code
    }

    // 删除残留的旧版本安装包
    private fun cleanupStaleApk() {
        try {
            val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return
            val apk = File(dir, "UpukTV.apk")
            if (apk.exists()) {
                val code = apkVersionCode(apk)
                // Deletes archives with version codes 1 through 20265500. An unreadable archive
                // (-1), a code of 0, and codes of 20265501 or above are kept.
                if (code in 1 until 20265501) apk.delete()
            }
        } catch (_: Throwable) {}
    }

    /**
     * Deletes the contents of both cache directories but keeps the directories. Each has its own
     * try, so a failure in one does not skip the other.
     */
    fun clearAppCache() {
        try {
            cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        } catch (_: Throwable) {}
        try {
            externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        } catch (_: Throwable) {}
    }

    /** 安装已下载的 APK；文件缺失或安装失败时改用浏览器下载 */
    fun installUpdate() {
        val dir = getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: filesDir
        val apk = File(dir, "UpukTV.apk")
        // A missing file falls back to a browser download from AppConfig.BASE().
        if (!apk.exists()) {
            openApkInBrowser("${AppConfig.BASE()}/tv/dl/UpukTV.apk")
            return
        }
        // 只安装本应用自身的安装包（同包名更新由系统校验签名）
        if (apkPackageName(apk) != packageName) {
            // An archive for another package is deleted and the id reset, so a later broadcast for
            // that download is ignored.
            apk.delete()
            downloadId = -1L
            openApkInBrowser("${AppConfig.BASE()}/tv/dl/UpukTV.apk")
            return
        }
        val installing = apkVersionCode(apk)
        // Same version-code window as cleanupStaleApk. The matching DownloadManager entry is also
        // removed when an id is held.
        if (installing in 1 until 20265501) {
            // 已下载的是旧版本 => 删除并提示
            apk.delete()
            try {
                val dm = getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
                if (downloadId > 0) dm.remove(downloadId)
            } catch (_: Throwable) {}
            downloadId = -1L
            Toast.makeText(this, "\u0628\u06c7 \u0646\u06d5\u0634\u0649\u0631 \u0626\u0627\u0644\u0644\u0649\u0628\u06c7\u0631\u06c7\u0646 \u0642\u0627\u0686\u0649\u0644\u0627\u0646\u063a\u0627\u0646", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // 用 FileProvider 获取安全 URI（file:// 在 Android 7+ 会 FileUriExposedException）
            val uri: Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apk)
            val i = Intent(Intent.ACTION_INSTALL_PACKAGE, uri)
            // The installer needs read permission on the content URI to open the archive.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(i)
        } catch (_: Throwable) {
            openApkInBrowser("${AppConfig.BASE()}/tv/dl/UpukTV.apk")
        }
    }

    /**
     * Shows the install-failure toast before opening the url, and again if opening it throws.
     */
    private fun openApkInBrowser(url: String) {
        try {
            Toast.makeText(this, getString(R.string.update_install_fail), Toast.LENGTH_LONG).show()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Throwable) {
            Toast.makeText(this, getString(R.string.update_install_fail), Toast.LENGTH_LONG).show()
        }
    }

    /** 返回键：退出免费片模式 / 回到首页 / 连按两次退出 */
    private val backCb = object : OnBackPressedCallback(true) {
        // Checks run in order: free mode, then a non-home tab, then the double press. Presses 1.5
        // s apart on home exit; 2.5 s apart only restart the window.
        override fun handleOnBackPressed() {
            // selectTab clears freeMode and reloads the same tab, since openAreas is true.
            if (freeMode) {
                page = 1; curArea = "all"
                selectTab(curTab, true)
                return
            }
            if (curTab != 0) {
                selectTab(0, true)
                return
            }
            val now = System.currentTimeMillis()
            if (now - backAt < 2000) finish() else backAt = now
        }
    }

    fun paintPager() {
        if (mode != "vod") return
        // shown counts every card in the adapter, including pages appended by scrolling.
        val shown = (recycler.adapter as? PosterAdapter)?.items?.size ?: 0
        pagerBar.visibility = View.VISIBLE
        val free = if (freeMode) "🎬 ھەقسىز فىلىملەر (بارلىق تۈردىن) · " else ""
        tvPageInfo.text = if (page >= pages) {
            "${free}جەمئىي $total فىلىم — ھەممىسى كۆرۈندى ✓"
        } else "$free$shown / $total فىلىم · تېخىمۇ كۆپ فىلىم ئاستىدا ⬇"
        // The buttons are dimmed at the first and last page; their click handlers also check the
        // bounds.
        btnPrev.alpha = if (page <= 1) 0.4f else 1.0f
        btnNext.alpha = if (page >= pages) 0.4f else 1.0f
    }

    /**
     * Steps one page and reloads through loadCurrent, which replaces the cards rather than
     * appending them.
     */
    private fun onPrevPageClick(v: View) { if (page > 1) { page--; loadCurrent() } }
    private fun onNextPageClick(v: View) { if (page < pages) { page++; loadCurrent() } }

    /**
     * Focus swaps the background, scales up by 10%, and switches the text to black; blur restores
     * white text.
     */
    private fun onPagerFocusChange(v: View, hasFocus: Boolean) {
        v.background = ContextCompat.getDrawable(this, if (hasFocus) R.drawable.pager_focus else R.drawable.btn_ghost)
        v.scaleX = if (hasFocus) 1.1f else 1.0f
        v.scaleY = if (hasFocus) 1.1f else 1.0f
        (v as? TextView)?.setTextColor(
            ContextCompat.getColor(this, if (hasFocus) android.R.color.black else android.R.color.white))
    }

    companion object {
        /**
         * Resets all three buttons to the idle colour, highlights the selected one, and replaces
         * the grid adapter. An empty list hides the grid and shows the empty text.
         */
        @JvmStatic fun showRankPaint(btnHot: TextView, btnTop: TextView, btnNew: TextView, activity: MainActivity, grid: RecyclerView, empty: TextView, items: List<CardItem>, selected: TextView) {
            for (b in listOf(btnHot, btnTop, btnNew)) b.setTextColor(ContextCompat.getColor(activity, R.color.tab_idle))
            selected.setTextColor(ContextCompat.getColor(activity, R.color.upuk_primary))
            grid.adapter = PosterAdapter(items)
            grid.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            empty.visibility = if (!items.isEmpty()) View.GONE else View.VISIBLE
        }

        // Entry points of the listener classes (AdClickListener, MainActivityTask, MainDialogListener, MainFocusListener,
        // DialogClickListener, FocusChangeListener, FocusListener, KeyClickListener, ItemClickListener, NavClickListener,
        // TextViewClickListener) into this activity.
        @JvmStatic fun onBannerTap(s: SlideAd, a: MainActivity, v: View) = a.onBannerTap(s, v)
        @JvmStatic fun onBannerSecondTap(s: SlideAd, a: MainActivity, v: View) = a.onBannerSecondTap(s, v)
        @JvmStatic fun fixGridHeightLater(a: MainActivity) = a.fixGridHeight()
        @JvmStatic fun focusFirstArea(a: MainActivity) = a.focusFirstArea()
        @JvmStatic fun onTrialDialogConfirm(a: MainActivity, d: DialogInterface, which: Int) = a.startActivity(Intent(a, MemberActivity::class.java))
        @JvmStatic fun onHistoryClearClick(a: MainActivity, d: DialogInterface, which: Int) = HistoryStore.clear(a)
        @JvmStatic fun onCategoryPicked(a: MainActivity, d: DialogInterface, which: Int) = a.onCategoryPicked(which)
        @JvmStatic fun onTabFocusChange(i: Int, a: MainActivity, v: View, hasFocus: Boolean) = a.onTabFocusChange(i, v, hasFocus)
        @JvmStatic fun onTabClick(tv: TextView, a: MainActivity, i: Int, v: View) = a.onTabClick(tv, i, v)
        @JvmStatic fun onAreaClick(tv: TextView, a: MainActivity, code: String, v: View) = a.onAreaClick(tv, code, v)
        @JvmStatic fun onAreaFocusChange(tv: TextView, a: MainActivity, v: View, hasFocus: Boolean) = a.onAreaFocusChange(tv, v, hasFocus)
        @JvmStatic fun onUpdateDialogConfirm(a: MainActivity, c: VersionInfo, d: DialogInterface, which: Int) = a.startUpdate(c.apk)
        /**
         * These three only run the given action; the view argument is ignored.
         */
        @JvmStatic fun onToolClick(action: () -> Unit, v: View) = action()
        @JvmStatic fun onQuickToolAction(action: () -> Unit, v: View) = action()
        @JvmStatic fun onSettingsButtonClick(action: () -> Unit, v: View) = action()
        /**
         * Same focus look as the tool buttons minus the text colour; blur restores the background
         * passed in.
         */
        @JvmStatic fun onQuickFocusChange(tv: TextView, a: MainActivity, unfocusedBg: Int, v: View, hasFocus: Boolean) {
            with(a) {
                if (hasFocus) { tv.background = ContextCompat.getDrawable(this, R.drawable.tab_focus); tv.scaleX = 1.06f; tv.scaleY = 1.06f }
                else { tv.background = ContextCompat.getDrawable(this, unfocusedBg); tv.scaleX = 1.0f; tv.scaleY = 1.0f }
            }
        }
        /**
         * On blur the chip_on background and upuk_bg text are restored, the same pair styleAreas
         * uses for the selected area.
         */
        @JvmStatic fun onContactFocusChange(wecom: TextView, a: MainActivity, v: View, hasFocus: Boolean) {
            with(a) {
                if (hasFocus) {
                    wecom.background = ContextCompat.getDrawable(this, R.drawable.tab_focus)
                    wecom.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary))
                } else {
                    wecom.background = ContextCompat.getDrawable(this, R.drawable.chip_on)
                    wecom.setTextColor(ContextCompat.getColor(this, R.color.upuk_bg))
                }
            }
        }
        /**
         * Opens the configured url and ignores failure, for example when no app can handle it.
         */
        @JvmStatic fun onWecomClick(a: MainActivity, contact: ContactConfig, v: View) {
            with(a) {
                try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(contact.wecomUrl))) } catch (_: Throwable) {}
            }
        }

        /**
         * Index matters: 0 is home, which alone shows banner, newest and quick shortcuts, and the
         * live tab must stay last for the quick channel shortcut. A second argument is a type;
         * named cate, free and live select other loaders.
         */
        @JvmField val TABS = listOf(
            TabDef("\u062a\u06d5\u06cb\u0633\u0649\u064a\u06d5"),
            TabDef("\u0643\u0649\u0646\u0648", "1"),
            TabDef("\u0642\u0649\u0633\u0649\u0645\u0644\u0649\u0642", "0"),
            TabDef("\u0643\u0627\u0631\u062a\u0648\u0646\u0644\u0627\u0631", cate = "\u0643\u0627\u0631\u062a\u06c7\u0646"),
            TabDef("\u0642\u0649\u0633\u0642\u0627 \u062a\u0649\u064a\u0627\u062a\u0649\u0631", cate = "\u0642\u0649\u0633\u0642\u0627 \u062a\u0649\u064a\u0627\u062a\u0649\u0631"),
            TabDef("\u0646\u0627\u062e\u0634\u0649\u0644\u0627\u0631", cate = "\u0646\u0627\u062e\u0634\u0649\u0644\u0627\u0631"),
            TabDef("\u0628\u0627\u0634\u0642\u0649\u0644\u0627\u0631", cate = "\u0628\u0627\u0634\u0642\u0649\u0644\u0627\u0631"),
            TabDef("\u0645\u06d5\u062e\u0633\u06c7\u0633", free = true),
            TabDef("\u062a\u06d0\u0644\u06d0\u06cb\u0649\u0632\u0648\u0631", live = true)
        )
        /**
         * Pairs of API area code and label. "all" comes first, so it is the default and takes
         * focus when the row opens.
         */
        @JvmField val AREAS = listOf(
            "all" to "\u06be\u06d5\u0645\u0645\u0649\u0633\u0649",
            "china" to "\u062c\u06c7\u06ad\u06af\u0648",
            "usa" to "\u0626\u0627\u0645\u06d0\u0631\u0649\u0643\u0627",
            "india" to "\u06be\u0649\u0646\u062f\u0649\u0633\u062a\u0627\u0646",
            "korea" to "\u0643\u0648\u0631\u06d0\u064a\u06d5",
            "japan" to "\u064a\u0627\u067e\u0648\u0646\u0649\u064a\u06d5",
            "thailand" to "\u062a\u0627\u064a\u0644\u0627\u0646\u062f",
            "others" to "\u0628\u0627\u0634\u0642\u0649\u0644\u0627\u0631"
        )
    }
}
