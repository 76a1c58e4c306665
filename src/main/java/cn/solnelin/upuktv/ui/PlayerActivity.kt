/*
 * Plays a video named by the launching intent, either as on-demand content when a vodId extra is
 * present or as a list of live URLs otherwise. onCreate reads the extras, creates an engine and
 * starts one of two paths: loadDetailAndPlay (fetch detail, build the source chips and the episode
 * grid, then playEpisode) or actuallyPlay on the first live URL. playEpisode asks the API for a
 * URL, beginPlay may put a one-time preroll overlay in front, and actuallyPlay wires the engine
 * callbacks, attaches the cached surface and loads the URL. A failed load moves on to the next
 * live URL or the next on-demand source, and when none is left a retry dialog appears. Several
 * main-looper handlers run the periodic work (seek UI each second, progress save every 5 s,
 * midroll polling, auto-next countdown and control-bar hiding), and onDestroy clears them all.
 */
package cn.solnelin.upuktv.ui

import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.Gravity
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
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
import cn.solnelin.upuktv.ad.AdConfigLoader
import cn.solnelin.upuktv.api.PlayResult
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.api.VodDetail
import cn.solnelin.upuktv.api.VodSource
import cn.solnelin.upuktv.engine.ExoVideoPlayer
import cn.solnelin.upuktv.engine.IjkPlayerEngine
import cn.solnelin.upuktv.engine.PlayerEngine
import cn.solnelin.upuktv.engine.SystemPlayerEngine
import cn.solnelin.upuktv.util.FavStore
import cn.solnelin.upuktv.util.HistoryStore
import cn.solnelin.upuktv.util.ImageLoader
import cn.solnelin.upuktv.util.ProgressStore
import kotlinx.coroutines.launch
import java.util.Date
import app.res.PlayUrlResolver
import cn.solnelin.upuktv.R

class PlayerActivity : AppCompatActivity() {

    /**
     * Chosen once in onCreate by createEngine. All playback goes through it, and onDestroy
     * releases it. The pause and resume calls in the lifecycle methods are wrapped in runCatching,
     * so an engine exception there is swallowed.
     */
    lateinit var engine: PlayerEngine
    private lateinit var surface: SurfaceView
    private lateinit var watermark: TextView
    lateinit var loading: ProgressBar
    lateinit var tvStatus: TextView
    lateinit var videoBox: View
    private lateinit var sidePanel: View
    private lateinit var topBar: View
    private lateinit var controlBar: View

    internal lateinit var tvTitle: TextView
    internal lateinit var tvMeta: TextView
    private lateinit var tvClock: TextView
    private lateinit var srcRow: LinearLayout
    private lateinit var epGrid: android.widget.GridLayout
    private lateinit var btnPrev: TextView
    private lateinit var btnNext: TextView
    private lateinit var btnFull: TextView
    private lateinit var btnRew: TextView
    lateinit var btnPlayPause: TextView
    private lateinit var btnFf: TextView
    private lateinit var btnFav: TextView
    private lateinit var btnSettings: TextView
    private lateinit var btnVolUp: TextView
    private lateinit var btnVolDown: TextView
    private lateinit var audioManager: AudioManager
    private lateinit var seekBar: android.widget.SeekBar
    private lateinit var tvCur: TextView
    private lateinit var tvDur: TextView
    /**
     * Replaced on each startPosSaver call after its callbacks are removed, so only one
     * progress-saving loop runs at a time.
     */
    private var posHandler: Handler? = null

    // 广告浮层
    lateinit var adOverlay: android.widget.FrameLayout
    private lateinit var adOverlayImg: android.widget.ImageView
    lateinit var adOverlayVideo: android.widget.VideoView
    lateinit var adOverlayCount: TextView
    private lateinit var adOverlaySkip: TextView
    /**
     * Set before the preroll overlay opens, so the preroll plays at most once per activity, even
     * across episode changes, source changes and retries.
     */
    private var prerollShown = false
    /**
     * The ad image opens this as an ACTION_VIEW intent only when it is non-empty. showAdOverlay
     * resets it to an empty string each time an overlay opens.
     */
    private var adLink = ""

    /**
     * While true, the top bar, control bar and side panel are hidden and the video is stretched to
     * the box. D-pad left and right then seek by 10 s, and center, enter or back leave fullscreen.
     */
    private var isFull = false
    /**
     * Captured in onPause so that onResume restarts playback only if it was running when the
     * activity was left.
     */
    private var resumeOnReturn = false
    private var adTimer: CountDownTimer? = null

    private var cat = ""
    /**
     * Only the value 1 selects the VIP label in buildMeta. Any other value selects the other
     * label.
     */
    private var vip = 0
    internal var title = ""
    internal var pic: String? = null
    /**
     * Makes the install-mode toast in showTrialInfo appear once per activity. Trial-mode toasts
     * are not limited by it.
     */
    private var trialInfoShown = false

    // 点播模式
    @JvmField var vodId: String? = null
    /**
     * A zero-based episode index. Every on-screen number shows ep + 1.
     */
    @JvmField var ep = 0
    /**
     * Episode labels for the current source. Only the size and indices are used, because the grid
     * buttons show numbers and not labels.
     */
    internal var episodes: List<String> = emptyList()

    internal var sources: List<VodSource> = emptyList()
    /**
     * An index into sources. It selects the highlighted chip and the provider passed by playOn.
     */
    internal var curSrc = 0
    /**
     * The upper bound for prev, next and auto-next, always at least 1 after loadDetailAndPlay or
     * selectSource.
     */
    internal var totalEps = 1
    /**
     * A resume position in milliseconds. onPrepared seeks to it once and then zeroes it, so later
     * loads start from the beginning unless playEpisode reloads it from ProgressStore.
     */
    @JvmField var resumePos = 0L

    // 直播多源
    internal var liveSources: List<String> = emptyList()
    /**
     * The index into liveSources of the URL now playing. It only moves forward, on error, on
     * next() or on completion, except when retry resets it to 0.
     */
    internal var liveIndex = 0

    /**
     * If set, the surfaceCreated callback loads it once the surface exists and then clears it.
     */
    @JvmField var pendingUrl: String? = null
    @JvmField var surfaceReady = false
    @JvmField var attached = false             // surface 是否已挂到引擎
    @JvmField var surfaceRef: Surface? = null  // 缓存当前 surface

    // 定时插播广告
    @JvmField val midHandler = Handler(Looper.getMainLooper())
    /**
     * Rebuilt by startMidrollWatch on every prepare. Each entry's shown flag stops it from firing
     * twice.
     */
    @JvmField var midList: List<MidState> = emptyList()
    /**
     * A playback position in seconds, compared against engine.position / 1000.
     */
    private val MIDROLL_TIME = 60

    // 快进/快退控制条定时隐藏
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Checks isFull again when it runs, so bars that appeared because the user left fullscreen
     * during the delay stay visible.
     */
    private val ctrlHideRunnable = Runnable {
        if (isFull) { topBar.visibility = View.GONE; controlBar.visibility = View.GONE }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Immersive sticky mode hides the status and navigation bars, and they come back only
        // briefly after a swipe.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        surface = findViewById(R.id.surface)
        watermark = findViewById(R.id.watermark)
        loading = findViewById(R.id.loading)
        tvStatus = findViewById(R.id.tvStatus)
        videoBox = findViewById(R.id.videoBox)
        sidePanel = findViewById(R.id.sidePanel)
        topBar = findViewById(R.id.topBar)
        controlBar = findViewById(R.id.controlBar)
        tvTitle = findViewById(R.id.tvTitle)
        tvMeta = findViewById(R.id.tvMeta)
        tvClock = findViewById(R.id.tvClock)
        srcRow = findViewById(R.id.srcRow)
        epGrid = findViewById(R.id.epGrid)
        btnPrev = findViewById(R.id.btnPrev)
        btnNext = findViewById(R.id.btnNext)
        btnFull = findViewById(R.id.btnFull)
        btnRew = findViewById(R.id.btnRew)
        btnPlayPause = findViewById(R.id.btnPlayPause)
        btnFf = findViewById(R.id.btnFf)
        btnFav = findViewById(R.id.btnFav)
        btnSettings = findViewById(R.id.btnSettings)
        btnVolUp = findViewById(R.id.btnVolUp)
        btnVolDown = findViewById(R.id.btnVolDown)
        seekBar = findViewById(R.id.seekBar)
        tvCur = findViewById(R.id.tvCur)
        tvDur = findViewById(R.id.tvDur)

        // 广告浮层
        adOverlay = findViewById(R.id.adOverlay)
        adOverlayImg = findViewById(R.id.adOverlayImg)
        adOverlayVideo = findViewById(R.id.adOverlayVideo)
        adOverlayCount = findViewById(R.id.adOverlayCount)
        adOverlaySkip = findViewById(R.id.adOverlaySkip)

        // 参数
        title = intent.getStringExtra("title") ?: ""
        cat = intent.getStringExtra("cat") ?: ""
        vip = intent.getIntExtra("vip", 0)
        vodId = intent.getStringExtra("vodId")
        ep = intent.getIntExtra("ep", 0)
        resumePos = intent.getLongExtra("pos", 0L)
        val directUrl = intent.getStringExtra("url")
        val opUrls = intent.getStringExtra("opUrls")
        // The list is split on commas, trimmed, and blank items are dropped. For example, "a, ,b"
        // becomes [a, b].
        if (opUrls != null) {
            liveSources = opUrls.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        }
        // 直播直接链接放首位
        if (directUrl != null) liveSources = listOf(directUrl) + liveSources

        tvTitle.text = title
        updateClock()
        // 水印
        AdConfigLoader.config?.watermark?.let { wm ->
            if (wm.show) {
                watermark.visibility = View.VISIBLE
                watermark.text = wm.text.ifEmpty { "Upuk TV" }
                watermark.alpha = wm.alpha.toFloat()
            }
        }

        engine = createEngine()
        // The size callback is passed to the UI thread before it resizes the surface. The first
        // reported size also hides the spinner.
        engine.setOnVideoSizeChanged { w, h ->
            runOnUiThread { adjustVideoSize(w, h); loading.visibility = View.GONE }
        }
        // surfaceDestroyed clears attached and surfaceRef, so the next surfaceCreated or the next
        // actuallyPlay attaches the new surface to the engine again.
        surface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(h: SurfaceHolder) {
                surfaceReady = true
                surfaceRef = h.surface
                if (!attached && ::engine.isInitialized) {
                    engine.attach(h.surface)
                    attached = true
                }
                pendingUrl?.let { engine.load(it); pendingUrl = null }
            }
            override fun surfaceChanged(h: SurfaceHolder, f: Int, w: Int, hh: Int) {}
            override fun surfaceDestroyed(h: SurfaceHolder) {
                surfaceReady = false; attached = false; surfaceRef = null
            }
        })

        findViewById<TextView>(R.id.btnBack).setOnClickListener { goBackToList() }
        findViewById<TextView>(R.id.btnSearch).setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        findViewById<TextView>(R.id.btnMy).setOnClickListener {
            startActivity(Intent(this, MemberActivity::class.java))
        }
        btnPrev.setOnClickListener { prev() }
        btnNext.setOnClickListener { next() }
        btnFull.setOnClickListener { toggleFull() }
        btnRew.setOnClickListener { seekBy(-30_000) }
        btnFf.setOnClickListener { seekBy(+30_000) }
        btnPlayPause.setOnClickListener { togglePlayPause() }
        btnFav.setOnClickListener { toggleFav() }
        btnSettings.setOnClickListener { showSourcePicker() }
        btnVolUp.setOnClickListener { changeVolume(+1) }
        btnVolDown.setOnClickListener { changeVolume(-1) }
        // The seeking flag stops updateSeekUi from moving the thumb while it is dragged. The seek
        // happens only on release, and progress is in milliseconds because the bar's max is the
        // duration.
        seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: android.widget.SeekBar, p: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(sb: android.widget.SeekBar) { seeking = true }
            override fun onStopTrackingTouch(sb: android.widget.SeekBar) {
                seeking = false
                engine.seekTo(sb.progress.toLong())
            }
        })
        // Gives every control button the same focus highlight and scaling, which D-pad navigation
        // needs.
        listOf(btnRew, btnPlayPause, btnFf, btnPrev, btnNext, btnFav, btnSettings,
               btnFull, btnVolUp, btnVolDown).forEach(::wireCtrl)
        updateFavBtn()

        // Makes the video box reachable by D-pad. The foreground highlight is set only on API 23
        // and later, where View.setForeground exists for every view.
        videoBox.isFocusable = true
        videoBox.isFocusableInTouchMode = true
        videoBox.setOnFocusChangeListener { _, f: Boolean ->
            if (Build.VERSION.SDK_INT >= 23) videoBox.foreground = if (f) ContextCompat.getDrawable(this, R.drawable.tab_focus) else null
        }
        videoBox.setOnClickListener { toggleFull() }
        adOverlayImg.setOnClickListener {
            if (adLink.isNotEmpty()) try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adLink))) } catch (_: Throwable) {}
        }

        // Choosing the start path: a non-empty vodId fetches the detail, but when a url extra is
        // also present, episode 0 is requested through playEpisode and the url itself is not
        // played. Otherwise the live list starts at index 0, and with neither, a not-available
        // message is shown.
        lifecycleScope.launch {
            if (!vodId.isNullOrEmpty()) {
                val id = vodId!!
                if (directUrl.isNullOrEmpty()) loadDetailAndPlay(id, ep)
                else { playEpisode(id, 0); resumePos = 0L }
            } else if (liveSources.isNotEmpty()) {
                liveIndex = 0; actuallyPlay(liveSources[0])
            } else {
                tvMeta.text = getString(R.string.not_available)
                loading.visibility = View.GONE
            }
        }
    }

    /**
     * Tries the engines in order and falls back to the next one when a constructor throws.
     * SystemPlayerEngine is the last choice and is not guarded.
     */
    private fun createEngine(): PlayerEngine =
        runCatching { IjkPlayerEngine(this) }.getOrElse {
            runCatching { ExoVideoPlayer(this) }.getOrElse { SystemPlayerEngine() }
        }

    /**
     * The guard lets this run before onCreate has bound tvClock, for example from ctrlRunnable or
     * a static entry point.
     */
    fun updateClock() {
        if (::tvClock.isInitialized) {
            tvClock.text = DateFormat.format("yyyy-MM-dd HH:mm", Date()).toString()
        }
    }

    /**
     * Converts dp to whole pixels by truncation. For example, at density 2.0, dp(12) gives 24 px,
     * and at 1.5, dp(3) gives 4 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    /**
     * On-demand only. Every 5 s the position is saved, but only while playing with a known
     * position and duration. The loop reschedules itself until onDestroy or the next call removes
     * it.
     */
    fun startPosSaver() {
        if (vodId == null) return
        posHandler?.removeCallbacksAndMessages(null)
        val handler = Handler(Looper.getMainLooper())
        posHandler = handler
        handler.postDelayed(object : Runnable {
            override fun run() {
                val p = engine.position; val d = engine.duration
                if (p > 0 && d > 0 && engine.isPlaying) ProgressStore.save(this@PlayerActivity, vodId!!, ep, p)
                handler.postDelayed(this, 5000)
            }
        }, 5000)
    }

    /**
     * Live streams with no duration update only the current time. The position is clamped into [0,
     * duration] and converted to Int, which fits durations up to about 24 days in milliseconds.
     */
    fun updateSeekUi() {
        val dur = engine.duration; val pos = engine.position
        if (dur > 0) {
            if (!seeking) seekBar.progress = pos.toInt().coerceIn(0, dur.toInt())
            if (seekBar.max != dur.toInt()) seekBar.max = dur.toInt()
            tvDur.text = fmtTime(dur)
        }
        tvCur.text = fmtTime(pos)
    }

    private var seeking = false

    /**
     * For example, 3_725_000 ms gives s = 3725, h = 1, m = 2 and ss = 5, which is "1:02:05".
     * 65_000 ms gives "01:05", and zero or negative gives "00:00".
     */
    private fun fmtTime(ms: Long): String {
        if (ms <= 0) return "00:00"
        val s = ms / 1000; val h = s / 3600; val m = (s % 3600) / 60; val ss = s % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, ss) else "%02d:%02d".format(m, ss)
    }

    /**
     * The target is clamped to [0, duration], or has no upper bound when the duration is unknown.
     * For example, a position of 10 s with -30 s seeks to 0.
     */
    private fun seekBy(deltaMs: Long) {
        val dur = engine.duration
        val target = (engine.position + deltaMs).coerceIn(0, if (dur > 0) dur else Long.MAX_VALUE)
        engine.seekTo(target)
        updateSeekUi()
    }

    /**
     * The label switches to show the next action. actuallyPlay and triggerMidroll also set these
     * same two labels.
     */
    private fun togglePlayPause() {
        if (engine.isPlaying) { engine.pause(); btnPlayPause.text = "\u25b6 \u0642\u0648\u064a\u06c7\u0634" }
        else { engine.resume(); btnPlayPause.text = "\u23f8 \u062a\u0648\u062e\u062a\u0627" }
    }

    /**
     * Moves the music stream one step, clamped to [0, max]. The flags value 0 suppresses the
     * system volume UI, so the toast is the only feedback and shows the new level over the
     * maximum.
     */
    private fun changeVolume(delta: Int) {
        val cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val next = (cur + delta).coerceIn(0, max)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, next, 0)
        Toast.makeText(this, "\ud83d\udd0a \u0626\u0627\u06cb\u0627\u0632: $next / $max", Toast.LENGTH_SHORT).show()
    }

    // ─── 点播详情 ──────────────────────────────────────────────────

    internal fun loadDetailAndPlay(id: String, startEp: Int) {
        lifecycleScope.launch {
            try {
                val d = UpukApiClient.getVodDetail(vodId = id)
                    ?: run { loading.visibility = View.GONE; tvMeta.text = getString(R.string.not_available); return@launch }
                vodId = d.vodId.ifEmpty { id }
                if (!d.name.isNullOrEmpty()) { title = d.name; tvTitle.text = title }
                pic = d.pic
                sources = d.sources
                // 用实际集数构建面板
                val maxEp = d.sources.maxOfOrNull { it.episodes.size } ?: 0
                // With no episodes in any source, totalEps is 1 whatever cat holds.
                totalEps = if (maxEp <= 0) (cat.toIntOrNull()?.let { 1 } ?: 1) else maxEp
                episodes = d.sources.getOrNull(curSrc)?.episodes ?: emptyList()
                if (episodes.isEmpty() && totalEps > 1) {
                    episodes = (1..totalEps).map { "第${it}集" }
                }
                buildSources()
                // Set before buildEpisodes, because paintEp reads ep to highlight the selected
                // cell.
                ep = startEp.coerceIn(0, totalEps - 1)
                buildEpisodes()
                tvMeta.text = buildMeta(d)
                playEpisode(d.vodId.ifEmpty { id }, ep)
            } catch (_: Throwable) {
                loading.visibility = View.GONE
                Toast.makeText(this@PlayerActivity, getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
                tvMeta.text = getString(R.string.load_failed)
            }
        }
    }

    /**
     * The parts are joined with a middle dot: first source name, category, VIP label and episode
     * count. The source and category parts are left out when empty, and the count is left out when
     * there are no episodes.
     */
    internal fun buildMeta(d: VodDetail) = buildList {
        val src = d.sources.firstOrNull()?.name
        if (!src.isNullOrEmpty()) add("\u0645\u06d5\u0646\u0628\u06d5\u0633\u0649: $src")
        if (cat.isNotEmpty()) add("\u062a\u06c8\u0631\u0649: $cat")
        add(if (vip == 1) "\u0628\u06d5\u0644\u06af\u0649\u0633\u0649: \ud83d\udc51 VIP" else "\u0628\u06d5\u0644\u06af\u0649\u0633\u0649: \u06be\u06d5\u0642\u0633\u0649\u0632")
        if (episodes.isNotEmpty()) add("${episodes.size} \u0642\u0649\u0633\u0649\u0645")
    }.joinToString(" \u00b7 ")

    // ─── 源线选择 ─────────────────────────────────────────────────

    internal fun buildSources() {
        // The row is rebuilt completely after every change to curSrc, which is how the highlighted
        // chip moves.
        srcRow.removeAllViews()
        // A nameless source shows its number, so index `i` is that of `sources`.
        val names = sources.mapIndexed { i, s -> s.name?.takeIf { it.isNotEmpty() } ?: "${i + 1}" }
        if (names.size <= 1) { srcRow.visibility = View.GONE; return }
        srcRow.visibility = View.VISIBLE
        names.forEachIndexed { i, name ->
            TextView(this).apply {
                text = name; textSize = 13f
                setPadding(dp(12), dp(6), dp(12), dp(6))
                background = ContextCompat.getDrawable(this@PlayerActivity,
                    if (i == curSrc) R.drawable.chip_on else R.drawable.chip_bg)
                setTextColor(ContextCompat.getColor(this@PlayerActivity,
                    if (i == curSrc) R.color.upuk_bg else R.color.white))
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(8) }
                setOnClickListener { selectSource(i) }
            }.also(srcRow::addView)
        }
    }

    /**
     * An out-of-range index is ignored. A source with no episodes still gets totalEps 1. Playback
     * restarts at episode 0 through selectEpisode, which first saves history for the episode being
     * left.
     */
    private fun selectSource(i: Int) {
        if (i !in sources.indices) return
        curSrc = i
        episodes = sources[i].episodes
        totalEps = episodes.size.coerceAtLeast(1)
        buildSources()
        buildEpisodes()
        selectEpisode(0)
    }

    /**
     * With one or no source, a toast appears instead of the dialog. The dialog preselects curSrc.
     */
    private fun showSourcePicker() {
        if (sources.size <= 1) {
            Toast.makeText(this, "\u067e\u06d5\u0642\u06d5\u062a \u0628\u0649\u0631 \u0645\u06d5\u0646\u0628\u06d5 \u0628\u0627\u0631", Toast.LENGTH_SHORT).show(); return
        }
        // The dialog lists the same names as the chip row, and `which` is passed to
        // `selectSource` as an index into `sources`.
        val names = sources.mapIndexed { i, s -> s.name?.takeIf { it.isNotEmpty() } ?: "${i + 1}" }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.source_pick))
            .setSingleChoiceItems(names.toTypedArray(), curSrc) { d, which ->
                d.dismiss(); selectSource(which)
            }
            .setNegativeButton(getString(R.string.back), null)
            .show()
    }

    // ─── 选集面板 ─────────────────────────────────────────────────

    internal fun buildEpisodes() = fillEpisodes(epGrid)

    /**
     * Lays the cells out four per row, with column i % 4 and row i / 4, so index 9 lands in row 2,
     * column 1. The tag holds the index, which the focus listener and repaintGrid read back. A
     * click on an unfocused cell only focuses it, and selecting needs a second click once it is
     * focused.
     */
    private fun fillEpisodes(grid: android.widget.GridLayout) {
        grid.removeAllViews()
        if (episodes.isEmpty()) return
        episodes.indices.forEach { i ->
            TextView(this).apply {
                tag = i
                text = (i + 1).toString()
                gravity = Gravity.CENTER
                textSize = 15f
                isFocusable = true
                isFocusableInTouchMode = true
                layoutParams = android.widget.GridLayout.LayoutParams().apply {
                    width = dp(54); height = dp(42)
                    columnSpec = android.widget.GridLayout.spec(i % 4)
                    rowSpec = android.widget.GridLayout.spec(i / 4)
                    setMargins(dp(3), dp(3), dp(3), dp(3))
                }
                paintEp(this, i, false)
                setOnClickListener { if (isFocused) selectEpisode(i) else requestFocus() }
                onFocusChangeListener = View.OnFocusChangeListener { _, f -> paintEp(this@apply, tag as Int, f) }
            }.also(grid::addView)
        }
    }

    private fun repaintAllEps() = repaintGrid(epGrid)

    /**
     * Repaints after ep changes while keeping the focus look on whichever cell currently holds
     * focus.
     */
    private fun repaintGrid(grid: android.widget.GridLayout) {
        for (i in 0 until grid.childCount) {
            val tv = grid.getChildAt(i) as? TextView ?: continue
            paintEp(tv, tv.tag as Int, tv === currentFocus)
        }
    }

    /**
     * Selected wins over focused, which wins over plain, so a focused cell for the current episode
     * still shows the selected look.
     */
    private fun paintEp(tv: TextView, i: Int, focused: Boolean) {
        val sel = i == ep
        if (sel) { tv.background = ContextCompat.getDrawable(this, R.drawable.chip_on); tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_bg)); tv.paint.isFakeBoldText = true }
        else if (focused) { tv.background = ContextCompat.getDrawable(this, R.drawable.tab_focus); tv.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary)); tv.paint.isFakeBoldText = true }
        else { tv.background = ContextCompat.getDrawable(this, R.drawable.chip_bg); tv.setTextColor(ContextCompat.getColor(this, R.color.white)); tv.paint.isFakeBoldText = false }
    }

    /**
     * History is saved with the old ep and the current position before ep changes. Reversing the
     * order would record the new episode with the old episode's position. Without vodId, only the
     * grid and chips repaint.
     */
    private fun selectEpisode(idx: Int) {
        // 切集前保存当前集进度
        val id0 = vodId
        if (id0 != null) {
            try { HistoryStore.add(this, title, pic, id0, null, engine.position, ep) } catch (_: Throwable) {}
        }
        ep = idx
        repaintAllEps()
        buildSources()
        val id = vodId ?: return
        playEpisode(id, idx)
    }

    // ─── 播放一集 ─────────────────────────────────────────────────

    internal fun playEpisode(id: String, idx: Int) {
        // The status shows the one-based episode number while the URL is fetched. An empty URL
        // from PlayUrlResolver.pick leads to the lock dialog or the alternate lookup. An
        // IOException's message is preferred for the failure toast.
        lifecycleScope.launch {
            try {
                tvStatus.text = "播放第 ${idx + 1} 集…"
                loading.visibility = View.VISIBLE
                val api = UpukApiClient
                val mode = SessionStore.accessRaw()?.optString("mode")
                // Every mode asks `play` (the backend has no separate gateway and no line index);
                // the server answers need_vip / need_login for what this device may not watch.
                val result = playOn(id, idx, curSrc)
                showTrialInfo(result)
                val playUrl = PlayUrlResolver.pick(result)
                if (playUrl.isEmpty()) {
                    loading.visibility = View.GONE
                    // A locked answer leads to the lock dialog; with no URL at all, /api/play/alt is asked.
                    if (result.needVip || result.needLogin) showLocked(result.msg) else loadAlternatePlayback(result.msg ?: "")
                    return@launch
                }
                // Without a position from the intent, the resume position comes from stored progress for this exact episode.
                if (resumePos <= 0L) resumePos = ProgressStore.get(this@PlayerActivity, id, idx)
                beginPlay(playUrl)
            } catch (t: Throwable) {
                loading.visibility = View.GONE
                val msg = (t as? java.io.IOException)?.message ?: t.message ?: "网络错误"
                Toast.makeText(this@PlayerActivity, "播放失败: $msg", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Asks play for episode idx on source i: the line's provider goes as src. */
    private suspend fun playOn(id: String, idx: Int, i: Int): PlayResult =
        UpukApiClient.getPlay(vodId = id, index = idx, src = sources.getOrNull(i)?.src?.takeIf { it.isNotEmpty() } ?: UpukApiClient.currentSrc)

    // ─── 试看提示 ─────────────────────────────────────────────────

    internal fun showTrialInfo(result: PlayResult) {
        try {
            val raw = SessionStore.accessRaw()
            val mode = result.mode.takeIf { it.isNotEmpty() }
                ?: raw?.optString("mode")?.takeIf { it.isNotEmpty() }
                ?: return
            val text = if (mode == "trial") {
                val member = raw?.optJSONObject("member")
                val days = member?.optInt("trial_days", 0) ?: 0
                val used = raw?.optInt("trial_used", 0) ?: 0
                val limit = raw?.optInt("trial_daily_limit", 0) ?: 0
                "\ud83c\udfac \u0633\u0649\u0646\u0627\u0642 \u0643\u06c6\u0631\u06c8\u0634 \u2014 \u0642\u0627\u0644\u063a\u0627\u0646 " +
                    days + " \u0643\u06c8\u0646 \u00b7 \u0628\u06c8\u06af\u06c8\u0646 " + (used + 1) + "/" +
                    (if (limit > 0) limit.toString() else "\u0686\u06d5\u0643\u0633\u0649\u0632") +
                    " \u0641\u0649\u0644\u0649\u0645"
            } else {
                if (mode != "install") return
                if (trialInfoShown) return
                trialInfoShown = true
                val freeText = raw?.optString("install_free_text")?.takeIf { it.isNotEmpty() } ?: "3 \u0643\u06c8\u0646"
                "\ud83c\udf81 \u0642\u0627\u0686\u0649\u0644\u0627\u0634 \u06be\u06d5\u0642\u0633\u0649\u0632 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649 \u2014 \u0642\u0627\u0644\u063a\u0627\u0646 " +
                    freeText + " \u067e\u06c8\u062a\u06c8\u0646 \u0626\u06d5\u067e \u06be\u06d5\u0642\u0633\u0649\u0632"
            }
            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        } catch (_: Throwable) {}
    }

    // ─── 锁定提示 ─────────────────────────────────────────────────

    internal fun showLocked(msg: String?) {
        val raw = SessionStore.accessRaw()
        val text = msg?.takeIf { it.isNotEmpty() }
            ?: raw?.optString("msg")?.takeIf { it.isNotEmpty() }
            ?: "\u0628\u06c7 \u0641\u0649\u0644\u0649\u0645\u0646\u0649 \u0643\u06c6\u0631\u06c8\u0634 \u0626\u06c8\u0686\u06c8\u0646 \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u06be\u06d5\u0642\u0642\u0649 \u062a\u06c6\u0644\u0649\u0634\u0649\u06ad\u0649\u0632 \u0643\u06d0\u0631\u06d5\u0643"
        var trialHint = ""
        try {
            val member = raw?.optJSONObject("member")
            if (member != null && member.optInt("trial", 0) == 1) {
                val days = member.optInt("trial_days", 0)
                val limit = raw?.optInt("trial_daily_limit", 0) ?: 0
                val limitText = if (limit > 0) "\u0643\u06c8\u0646\u0649\u06af\u06d5 $limit \u0641\u0649\u0644\u0649\u0645" else "\u0686\u06d5\u0643\u0633\u0649\u0632"
                if (days > 0) {
                    trialHint = "\n\n\u0633\u0649\u0646\u0627\u0642 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649\u06ad\u0649\u0632\u062f\u0649\u0646 " +
                        days + " \u0643\u06c8\u0646 \u0642\u0627\u0644\u063a\u0627\u0646 (" + limitText + ")."
                }
            }
        } catch (_: Throwable) {}
        AlertDialog.Builder(this)
            .setTitle("\ud83d\udd12 \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u062a\u06d5\u0644\u06d5\u067e \u0642\u0649\u0644\u0649\u0646\u0649\u062f\u06c7")
            .setMessage(text + trialHint)
            .setPositiveButton("\ud83d\udc8e \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u0628\u06d0\u062a\u0649\u06af\u06d5") { _, _ ->
                startActivity(Intent(this, MemberActivity::class.java))
                finish()
            }
            .setNegativeButton(getString(R.string.back)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Appends the id directly to the base and adds no separator.
     */
    internal fun wxvPlayUrl(id: String): String = "${PlayUrlResolver.WEB_PLAYER_BASE()}$id"

    internal fun openWebPlayer(url: String, idx: Int) {
        val target = if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true))
            "${PlayUrlResolver.WEB_PLAYER_BASE()}$url" else url
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", target)
        intent.putExtra("title", title)
        try {
            val id = vodId
            // History is saved before finish(), while the engine still reports the position.
            if (id != null) HistoryStore.add(this, title, pic, id, null, engine.position, ep)
        } catch (_: Throwable) {}
        startActivity(intent)
        finish()
    }

    /**
     * The preroll runs only when it is enabled, has a video, and has not been shown yet. Every
     * later call goes straight to actuallyPlay.
     */
    fun beginPlay(url: String) {
        val preroll = AdConfigLoader.config
        if (preroll?.preEnabled == true && preroll.preVideo.isNotEmpty() && !prerollShown) {
            prerollShown = true
            showAdOverlay(preroll.preVideo, preroll.preSeconds, preroll.preSkippable) { actuallyPlay(url) }
        } else { actuallyPlay(url) }
    }

    // ─── 广告浮层 ─────────────────────────────────────────────────

    private fun showAdOverlay(url:String, duration:Int, skippable:Boolean, cb:()->Unit) {
        adLink = ""
        adOverlay.visibility = View.VISIBLE
        adOverlaySkip.visibility = if (skippable) View.VISIBLE else View.GONE
        var done = false
        fun finish() {
            if (done) return; done = true
            adTimer?.cancel()
            adOverlay.visibility = View.GONE
            try { adOverlayVideo.stopPlayback() } catch (_: Throwable) {}
            cb()
        }
        adOverlaySkip.setOnClickListener { finish() }

        // A URL counts as video by its extension or an upload path. Anything else loads as an
        // image. Video is looped so that it lasts until the countdown ends.
        val isVid = url.endsWith(".mp4") || url.endsWith(".m3u8") || url.endsWith(".mov") || url.contains("/uploads/v_", ignoreCase = true)
        if (isVid) {
            adOverlayImg.visibility = View.GONE
            adOverlayVideo.visibility = View.VISIBLE
            adOverlayVideo.setVideoPath(PlayUrlResolver.abs(url))
            adOverlayVideo.setOnPreparedListener { it.isLooping = true; adOverlayVideo.start() }
            adOverlayVideo.setOnErrorListener { _, _, _ -> finish(); true }
            adOverlayVideo.start()
        } else {
            adOverlayVideo.visibility = View.GONE
            adOverlayImg.visibility = View.VISIBLE
            ImageLoader.loadUrl(adOverlayImg, PlayUrlResolver.abs(url))
        }
        // countdown
        val total = duration * 1000
        adTimer = object : CountDownTimer(total.toLong(), 1000) {
            override fun onTick(ms: Long) { adOverlayCount.text = getString(R.string.ad_count, (ms / 1000).toInt() + 1); if (skippable) adOverlaySkip.visibility = View.VISIBLE }
            override fun onFinish() { finish() }
        }.start()
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. The callbacks are registered
     * again on every call, so the last URL loaded owns them.
     */
    fun actuallyPlay(url: String) {
        runOnUiThread {
            loading.visibility = View.VISIBLE
            tvStatus.text = title
            // On prepare: start playback, restart the progress saver and midroll watch, and
            // restart the once-a-second UI loop. Removing before posting keeps only one
            // ctrlRunnable loop running.
            engine.setOnPrepared {
                loading.visibility = View.GONE; engine.start()
                startPosSaver(); startMidrollWatch()
                btnPlayPause.text = "\u23f8 \u062a\u0648\u062e\u062a\u0627"
                ctrlHandler.removeCallbacks(ctrlRunnable); ctrlHandler.post(ctrlRunnable)
                // The resume position applies once, with its toast.
                if (resumePos > 0) {
                    engine.seekTo(resumePos)
                    Toast.makeText(this, "\u23e9 \u0626\u0627\u062e\u0649\u0631\u0642\u0649 \u0642\u06d0\u062a\u0649\u0645 \u062a\u0648\u062e\u062a\u0649\u063a\u0627\u0646 \u064a\u06d5\u0631\u062f\u0649\u0646 (" +
                        ProgressStore.fmt(resumePos) + ") \u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u06c7\u0644\u062f\u0649", Toast.LENGTH_LONG).show()
                    resumePos = 0
                }
            }
            engine.setOnError { onPlayError(it) }
            engine.setOnBuffering { loading.visibility = if (it) View.VISIBLE else View.GONE }
            engine.setOnCompletion{ runOnUiThread { onCompletion() } }
            // Attaches the cached surface if surfaceDestroyed has detached it since. If no surface
            // exists yet, surfaceCreated attaches it later.
            if (surfaceReady && !attached) {
                surfaceRef?.let { engine.attach(it); attached = true }
            }
            // A stream no module here can open (HLS) fails like any other source.
            try { engine.load(url) } catch (e: IllegalStateException) { onPlayError("${e.message}") }
        }
    }

    /**
     * Live fails over straight to actuallyPlay, skipping the preroll. For example, three URLs
     * failing in turn go 0, 1, 2 and then show the dialog. On-demand tries only the sources after
     * curSrc for the same episode. The first one with a URL becomes curSrc, and an exception skips
     * that source.
     */
    fun onPlayError(msg: String) {
        loading.visibility = View.GONE
        if (vodId == null && liveSources.size > 1 && liveIndex < liveSources.size - 1) {
            liveIndex++
            Toast.makeText(this, "\u0645\u06d5\u0646\u0628\u06d5 \u0626\u06c6\u0686\u062a\u0649 \u2014 \u0643\u06d0\u064a\u0649\u0646\u0643\u0649\u0633\u0649 \u0633\u0649\u0646\u0649\u0644\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7", Toast.LENGTH_SHORT).show()
            actuallyPlay(liveSources[liveIndex])
            return
        }
        val id = vodId
        if (id != null) {
            // 点播失败，尝试下一源
            lifecycleScope.launch {
                for (i in (curSrc + 1) until sources.size) {
                    try {
                        val r = playOn(id, ep, i)
                        val url = PlayUrlResolver.pick(r)
                        if (url.isNotEmpty()) {
                            curSrc = i
                            buildSources()
                            actuallyPlay(url)
                            return@launch
                        }
                    } catch (_: Throwable) {}
                }
                showPlayErrorDialog(msg)
            }
        } else showPlayErrorDialog(msg)
    }

    // ─── 视频尺寸 ─────────────────────────────────────────────────
    private var lastVideoW = 0
    private var lastVideoH = 0
    /**
     * The last size is stored even before the box is laid out, so toggleFull can apply it again. A
     * 1920x1080 box (ratio 1.78) with 4:3 video gives 1440x1080, and 2.35:1 video gives 1920x817.
     * Fullscreen stretches to the box. The surface must sit in a FrameLayout or the cast throws.
     */
    fun adjustVideoSize(vw: Int, vh: Int) {
        if (vw <= 0 || vh <= 0) return
        lastVideoW = vw; lastVideoH = vh
        val pw = videoBox.width; val ph = videoBox.height
        if (pw <= 0 || ph <= 0) return
        val videoRatio = vw.toFloat() / vh.toFloat()
        val panelRatio = pw.toFloat() / ph.toFloat()
        // 全屏占满，非全屏保持比例
        val (fw, fh) = if (isFull) {
            pw to ph
        } else if (videoRatio < panelRatio) {
            // 视频更窄 → 高度占满
            (ph * videoRatio).toInt() to ph
        } else {
            // 视频更宽 → 宽度占满
            pw to (pw / videoRatio).toInt()
        }
        val lp = surface.layoutParams as android.widget.FrameLayout.LayoutParams
        lp.width = fw; lp.height = fh; lp.gravity = Gravity.CENTER
        surface.layoutParams = lp
    }

    // ─── 全屏 ─────────────────────────────────────────────────

    private fun toggleFull() {
        // The resize is posted so that it runs after layout has given videoBox its new size.
        isFull = !isFull
        topBar.visibility = if (isFull) View.GONE else View.VISIBLE
        controlBar.visibility = if (isFull) View.GONE else View.VISIBLE
        sidePanel.visibility = if (isFull) View.GONE else View.VISIBLE
        videoBox.post { if (lastVideoW > 0 && lastVideoH > 0) adjustVideoSize(lastVideoW, lastVideoH) }
    }

    /**
     * Fullscreen only. Each call restarts the 3 s hide timer, so holding a seek key keeps the bars
     * visible.
     */
    private fun showCtrlBarTemp() {
        if (!isFull) return
        topBar.visibility = View.VISIBLE; controlBar.visibility = View.VISIBLE
        uiHandler.removeCallbacks(ctrlHideRunnable)
        uiHandler.postDelayed(ctrlHideRunnable, 3000)
    }
    /**
     * On-demand only, and not before the first episode.
     */
    private fun prev() { if (vodId != null && ep > 0) selectEpisode(ep - 1) }
    /**
     * On-demand is bounded by totalEps. Live moves to the next URL through beginPlay, and on the
     * last item nothing happens.
     */
    fun next() {
        if (vodId != null && ep < totalEps - 1) { selectEpisode(ep + 1); return }
        if (vodId == null && liveSources.size > 1 && liveIndex < liveSources.size - 1) { liveIndex++; beginPlay(liveSources[liveIndex]) }
    }
    /**
     * On-demand clears the stored progress for the finished episode and starts the watch reward.
     * It then either counts down or moves straight on, depending on config. Live moves to the next
     * URL.
     */
    fun onCompletion() {
        if (vodId != null) { rewardWatch(); ProgressStore.clear(this, vodId!!, ep) }
        if (vodId != null && ep < totalEps - 1) {
            val c = AdConfigLoader.config
            if (c?.autoNext == true) autoNextCountdown(c.autoNextSeconds, c.autoNextTip) else next()
        }
        else if (vodId == null && liveSources.size > 1 && liveIndex < liveSources.size - 1) { liveIndex++; beginPlay(liveSources[liveIndex]) }
    }

    @JvmField var autoNextHandler: Handler? = null
    /**
     * The countdown is clamped to 1..15 s and ticks once a second. For example, 3 shows 3, 2 and
     * 1, and then calls next() at 3 s. The handler is nulled before next(), so the key listener
     * stops consuming keys.
     */
    private fun autoNextCountdown(seconds: Int, showTip: Boolean) {
        autoNextHandler?.removeCallbacksAndMessages(null)
        autoNextHandler = Handler(Looper.getMainLooper())
        var remaining = seconds.coerceIn(1, 15)
        if (showTip) tvStatus.text = "\u23ed ${remaining} \u0633\u06d0\u0643\u06c7\u0646\u062a\u062a\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646\u0643\u0649 \u0642\u0649\u0633\u0649\u0645 \u0626\u06c6\u0632\u0644\u06c8\u0643\u0649\u062f\u0649\u0646 \u0642\u0648\u064a\u06c7\u0644\u0649\u062f\u06c7\u2026 (\u0628\u0649\u0631\u06d5\u0631 \u0643\u06c7\u0646\u06c7\u067e\u0643\u0649\u0646\u0649 \u0628\u0627\u0633\u0633\u0649\u06ad\u0649\u0632 \u062a\u0648\u062e\u062a\u0627\u064a\u062f\u06c7)"
        autoNextHandler!!.postDelayed(object : Runnable {
            override fun run() {
                remaining--
                if (remaining <= 0) { autoNextHandler = null; next() }
                else { if (showTip) tvStatus.text = "\u23ed ${remaining} \u0633\u06d0\u0643\u06c7\u0646\u062a\u062a\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646\u0643\u0649 \u0642\u0649\u0633\u0649\u0645 \u0626\u06c6\u0632\u0644\u06c8\u0643\u0649\u062f\u0649\u0646 \u0642\u0648\u064a\u06c7\u0644\u0649\u062f\u06c7\u2026"; autoNextHandler?.postDelayed(this, 1000) }
            }
        }, 1000)
        // Any key on the video box cancels the pending auto-next and restores the title. The
        // listener lets keys through once nothing is pending.
        videoBox.setOnKeyListener { _, _, _ -> if (autoNextHandler == null) false else { autoNextHandler?.removeCallbacksAndMessages(null); autoNextHandler = null; tvStatus.text = title; true } }
    }
    @JvmField val ctrlHandler = Handler(Looper.getMainLooper())
    /**
     * Refreshes the seek bar and clock once a second and hides the spinner while playing. Started
     * from onPrepared, it stops only in onDestroy.
     */
    @JvmField val ctrlRunnable = object : Runnable {
        override fun run() {
            updateSeekUi(); updateClock(); if (engine.isPlaying) loading.visibility = View.GONE
            ctrlHandler.postDelayed(this, 1000)
        }
    }
    /**
     * When focus leaves btnFav, updateFavBtn runs again, because the generic chip_bg would
     * otherwise hide its favourite state.
     */
    private fun wireCtrl(v: View) {
        v.setOnFocusChangeListener { _, f: Boolean ->
            if (f) { v.background = ContextCompat.getDrawable(this, R.drawable.tab_focus); v.scaleX = 1.06f; v.scaleY = 1.06f }
            else { v.background = ContextCompat.getDrawable(this, R.drawable.chip_bg); v.scaleX = 1f; v.scaleY = 1f; if (v === btnFav) updateFavBtn() }
        }
    }

    // ─── 收藏 ─────────────────────────────────────────────────

    private fun toggleFav() {
        // Does nothing for live. The toast reads the state after toggling.
        val id = vodId ?: return
        FavStore.toggle(this, id, title, pic); updateFavBtn()
        Toast.makeText(this, if (FavStore.contains(this, id)) "\u064a\u0648\u0642\u0644\u0649\u0645\u0649\u063a\u0627 \u0642\u0648\u0634\u06c7\u0644\u062f\u0649" else "\u064a\u0648\u0642\u0644\u0649\u0645\u0649\u062f\u0649\u0646 \u0686\u0649\u0642\u0649\u0631\u0649\u06cb\u06d0\u062a\u0649\u0644\u062f\u0649", Toast.LENGTH_SHORT).show()
    }
    private fun updateFavBtn() {
        // Live content always shows the not-favourite look.
        val faved = vodId?.let { FavStore.contains(this, it) } == true
        btnFav.text = if (faved) "\u2605 \u0633\u0627\u0642\u0644\u0627\u0646\u062f\u0649" else "\u2606 \u0633\u0627\u0642\u0644\u0627"
        btnFav.background = ContextCompat.getDrawable(this, if (faved) R.drawable.chip_on else R.drawable.chip_bg)
        btnFav.setTextColor(ContextCompat.getColor(this, if (faved) R.color.upuk_bg else R.color.white))
    }

    // ─── 定时插播广告 ─────────────────────────────────────────────
    fun startMidrollWatch() {
        val c = AdConfigLoader.config
        if (c?.midEnabled == true && c.midVideo.isNotEmpty()) {
            midHandler.removeCallbacksAndMessages(null)
            midList = listOf(MidState(MIDROLL_TIME, c.midVideo, c.midDuration, "", false))
            midHandler.postDelayed(object : Runnable {
                override fun run() {
                    val cur = engine.position / 1000
                    for (m in midList) {
                        if (!m.shown && cur >= m.time) { m.shown = true; triggerMidroll(m); return }
                    }
                    if (midList.any { !it.shown }) midHandler.postDelayed(this, 1000)
                }
            }, 1000)
        }
    }

    /**
     * Pauses under the overlay and resumes when the overlay closes. Skippable defaults to true
     * when no config is loaded.
     */
    fun triggerMidroll(mid: MidState) {
        engine.pause(); btnPlayPause.text = "\u25b6 \u0642\u0648\u064a\u06c7\u0634"
        showAdOverlay(mid.url, mid.duration, AdConfigLoader.config?.midSkippable ?: true) {
            engine.resume(); btnPlayPause.text = "\u23f8 \u062a\u0648\u062e\u062a\u0627"
        }
    }

    /**
     * Saves history before finishing, using historyPos, so a finished episode is stored with
     * position 0.
     */
    private fun goBackToList() {
        val id = vodId
        if (id != null) {
            try {
                HistoryStore.add(this, title, pic, id, null, historyPos(), ep)
            } catch (_: Throwable) {}
        }
        finish()
    }

    /** The position history keeps: none once the episode has played to its end, as onCompletion clears its progress. */
    private fun historyPos(): Long = engine.position.let { if (engine.duration in 1..it) 0L else it }

    /**
     * Records whether playback was running before pausing, for onResume to use.
     */
    override fun onPause() { super.onPause(); resumeOnReturn = runCatching { engine.isPlaying }.getOrDefault(false); runCatching { engine.pause() } }

    override fun onResume() {
        super.onResume()
        runCatching { if (::engine.isInitialized && resumeOnReturn) engine.resume() }
    }

    /**
     * Pauses again on stop. resumeOnReturn from onPause is left unchanged.
     */
    override fun onStop() { super.onStop(); runCatching { engine.pause() } }

    override fun onBackPressed() {
        goBackToList()
    }

    /**
     * The volume keys are consumed, so the system volume bar never shows. Left and right seek by
     * 10 s only in fullscreen. Back and center leave fullscreen first, and otherwise center falls
     * through, so the focused view gets its click.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_VOLUME_UP   -> { changeVolume(+1); true }
        KeyEvent.KEYCODE_VOLUME_DOWN -> { changeVolume(-1); true }
        KeyEvent.KEYCODE_DPAD_LEFT -> {
            if (isFull) { seekBy(-10_000); showCtrlBarTemp(); true } else super.onKeyDown(keyCode, event)
        }
        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            if (isFull) { seekBy(+10_000); showCtrlBarTemp(); true } else super.onKeyDown(keyCode, event)
        }
        KeyEvent.KEYCODE_BACK -> { if (isFull) { toggleFull(); true } else { goBackToList(); true } }
        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
            if (isFull) { toggleFull(); true } else super.onKeyDown(keyCode, event)
        }
        else -> super.onKeyDown(keyCode, event)
    }

    /**
     * History is written first, while the engine can still report the position. The handlers and
     * the ad timer are cleared next, and the engine is released last.
     */
    override fun onDestroy() {
        val id0 = vodId
        if (id0 != null) { try { HistoryStore.add(this, title, pic, id0, null, historyPos(), ep) } catch (_: Throwable) {} }
        super.onDestroy()
        midHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
        ctrlHandler.removeCallbacks(ctrlRunnable)
        posHandler?.removeCallbacksAndMessages(null)
        autoNextHandler?.removeCallbacksAndMessages(null)
        adTimer?.cancel()
        runCatching { engine.release() }
    }

    // ─── 看完奖励 ─────────────────────────────────────────────
    private fun rewardWatch() {
        lifecycleScope.launch {
            try {
                checkinCoinCoroutine()
            } catch (_: Throwable) {}
        }
    }

    // ─── 播放失败弹窗 ─────────────────────────────────────────
    internal fun showPlayErrorDialog(msg: String) {
        val hint = if (msg.isNotEmpty()) "\u0633\u06d5\u06cb\u06d5\u0628\u0649: ${msg}\n" else ""
        AlertDialog.Builder(this)
            .setTitle("\u26a0\ufe0f \u0641\u0649\u0644\u0649\u0645 \u0642\u0648\u064a\u06c7\u0644\u0645\u0649\u062f\u0649")
            .setMessage("\u0643\u06d5\u0686\u06c8\u0631\u06c8\u06ad\u060c \u0628\u06c7 \u0641\u0649\u0644\u0649\u0645 \u06be\u0627\u0632\u0649\u0631\u0686\u06d5 \u0642\u0648\u064a\u06c7\u0644\u0645\u0649\u062f\u0649.\n${hint}\u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u067e \u0628\u06d0\u0642\u0649\u06ad.")
            .setPositiveButton("\ud83d\udd04 \u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u0634") { _, _ ->
                val id = vodId
                if (id != null) playEpisode(id, ep)
                else if (liveSources.isNotEmpty()) { liveIndex = 0; actuallyPlay(liveSources[0]) }
            }
            .setNegativeButton(getString(R.string.back)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    // Static entry points of the Java listener and task classes (PlayerControlClickListener,
    // PlayerDialogClickListener, PlayerFocusListener, PlayerActivityTask, PlayerStringTask,
    // FocusChangeListener, TextViewClickListener, NavClickListener and the engine dispatchers),
    // each doing what the matching lambda above does.
    companion object {
        /**
         * Repeats the posted resize from toggleFull and runs only once a video size is known.
         */
        @JvmStatic fun adjustSizeAfterToggle(a: PlayerActivity) { if (a.lastVideoW > 0 && a.lastVideoH > 0) a.adjustVideoSize(a.lastVideoW, a.lastVideoH) }
        @JvmStatic fun hideControls(a: PlayerActivity) = a.ctrlHideRunnable.run()
        @JvmStatic fun episodeFocusChange(a: PlayerActivity, v: View, f: Boolean) = a.paintEp(v as TextView, v.tag as Int, f)
        @JvmStatic fun videoBoxFocusChange(a: PlayerActivity, v: View, f: Boolean) {
            if (Build.VERSION.SDK_INT >= 23) a.videoBox.foreground = if (f) ContextCompat.getDrawable(a, R.drawable.tab_focus) else null
        }
        @JvmStatic fun ctrlFocusChange(view: View, a: PlayerActivity, v: View, f: Boolean) {
            if (f) { view.background = ContextCompat.getDrawable(a, R.drawable.tab_focus); view.scaleX = 1.06f; view.scaleY = 1.06f }
            else { view.background = ContextCompat.getDrawable(a, R.drawable.chip_bg); view.scaleX = 1f; view.scaleY = 1f }
        }
        @JvmStatic fun episodeClick(tv: TextView, a: PlayerActivity, i: Int, v: View) { if (tv.isFocused) a.selectEpisode(i) else tv.requestFocus() }
        /**
         * finishAd is the overlay's run-once close, so calling it again has no effect.
         */
        @JvmStatic fun adSkipClick(finishAd: () -> Unit, v: View) { finishAd() }
        @JvmStatic fun actuallyPlayOnUi(a: PlayerActivity, url: String) = a.actuallyPlay(url)
        @JvmStatic fun adVideoPrepared(a: PlayerActivity, mp: MediaPlayer) { mp.isLooping = true; a.adOverlayVideo.start() }
        @JvmStatic fun adVideoError(finishAd: () -> Unit, mp: MediaPlayer, what: Int, extra: Int): Boolean { finishAd(); return true }

        @JvmStatic fun backClick(a: PlayerActivity, v: View) = a.goBackToList()
        @JvmStatic fun sourceClick(a: PlayerActivity, v: View) = a.showSourcePicker()
        @JvmStatic fun volumeUpClick(a: PlayerActivity, v: View) = a.changeVolume(+1)
        @JvmStatic fun volumeDownClick(a: PlayerActivity, v: View) = a.changeVolume(-1)
        @JvmStatic fun fullToggleClick(a: PlayerActivity, v: View) = a.toggleFull()
        @JvmStatic fun adLinkClick(a: PlayerActivity, v: View) {
            if (a.adLink.isNotEmpty()) try { a.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(a.adLink))) } catch (_: Throwable) {}
        }
        @JvmStatic fun searchClick(a: PlayerActivity, v: View) = a.startActivity(Intent(a, SearchActivity::class.java))
        @JvmStatic fun memberClick(a: PlayerActivity, v: View) = a.startActivity(Intent(a, MemberActivity::class.java))
        @JvmStatic fun prevClick(a: PlayerActivity, v: View) = a.prev()
        @JvmStatic fun nextClick(a: PlayerActivity, v: View) = a.next()
        @JvmStatic fun fullscreenClick(a: PlayerActivity, v: View) = a.toggleFull()
        @JvmStatic fun rewindClick(a: PlayerActivity, v: View) = a.seekBy(-30_000)
        @JvmStatic fun forwardClick(a: PlayerActivity, v: View) = a.seekBy(+30_000)
        @JvmStatic fun playPauseClick(a: PlayerActivity, v: View) = a.togglePlayPause()
        @JvmStatic fun favClick(a: PlayerActivity, v: View) = a.toggleFav()

        /**
         * Retries only when vodId is set.
         */
        @JvmStatic fun playErrorRetryClick(a: PlayerActivity, d: DialogInterface, which: Int) { a.vodId?.let { a.playEpisode(it, a.ep) } }
        @JvmStatic fun playErrorCloseClick(a: PlayerActivity, d: DialogInterface, which: Int) = a.finish()
        @JvmStatic fun lockedMemberClick(a: PlayerActivity, d: DialogInterface, which: Int) {
            a.startActivity(Intent(a, MemberActivity::class.java)); a.finish()
        }
        @JvmStatic fun lockedCloseClick(a: PlayerActivity, d: DialogInterface, which: Int) = a.finish()
        @JvmStatic fun sourcePickedClick(a: PlayerActivity, d: DialogInterface, which: Int) { d.dismiss(); a.selectSource(which) }
    }
}
