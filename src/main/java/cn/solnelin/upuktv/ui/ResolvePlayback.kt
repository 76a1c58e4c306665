/*
 * Shows trial info, then starts the first address found in a fixed order, or falls back to a
 * locked prompt or a play error.
 */
package cn.solnelin.upuktv.ui

import app.res.PlayUrlResolver
import cn.solnelin.upuktv.api.PlayResult

/** 依顺序试备用地址，全无则上锁或报错。 */
internal fun PlayerActivity.resolvePlayback(
    res: PlayResult, altWxv: String?, altDirect: String?, url: String, altNeedVip: Boolean
) {
    showTrialInfo(res)
    // The order is the wxv alternate, then the direct alternate run through PlayUrlResolver, then
    // the main url; for example, with only url set, url is played.
    altWxv?.let { beginPlay(wxvPlayUrl(it)) } ?: altDirect?.let {
        beginPlay(PlayUrlResolver.playUrl(it))
    } ?: if (url.isNotEmpty()) {
        beginPlay(url)
    } else if (res.needVip || res.needLogin || altNeedVip) {
        showLocked(res.msg)
    } else {
        onPlayError("\u0642\u0648\u064a\u06c7\u0634 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u0633\u0649 \u062a\u0627\u067e\u0649\u0644\u0645\u0649\u062f\u0649")   // 真·没地址
    }
}
