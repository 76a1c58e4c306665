/*
 * Fetches and parses the config, attaches separately fetched slides, and publishes the result to
 * config, which stays null until an attempt succeeds.
 */
package cn.solnelin.upuktv.ad

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.delay

/**
 * 启动时加载应用配置与轮播广告。
 * 轮播广告获取失败不影响主配置。
 */
object AdConfigLoader {

    /**
     * Written only on success; a later failed load keeps the previous value.
     */
    var config: AdConfig? = null

    /** 拉取并发布；失败时记录日志，间隔 0.8s 后再试一次，共 2 次尝试。 */
    suspend fun load() {
        repeat(2) { attempt ->
            try {
                val cfg = UpukApiClient.getConfig()
                val ad = AdConfigParser().parse(cfg)
                // 轮播广告失败时用空列表，主配置照常发布
                val slides = try { UpukApiClient.getSlides() } catch (e: Throwable) { emptyList() }
                config = ad.copy(slides = slides)
                return
            } catch (e: Throwable) {
                UpukApiClient.loge("\u0626\u06d0\u0644\u0627\u0646 \u062a\u06d5\u06ad\u0634\u0649\u0643\u0649\u0646\u0649 \u0626\u0648\u0642\u06c7\u064a\u0627\u0644\u0645\u0649\u062f\u0649 (${attempt + 1})", e)
                // Only attempt 0 waits, so no delay follows the final failure.
                if (attempt < 1) delay(800L)
            }
        }
    }
}
