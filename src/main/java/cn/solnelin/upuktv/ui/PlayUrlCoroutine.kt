package cn.solnelin.upuktv.ui

/** Starts playback from the alternative result's wxv address. */
suspend fun PlayerActivity.playUrlCoroutine(alt: cn.solnelin.upuktv.api.PlayAltResult) {
        // The wxv value is turned into a playable address before playback begins.
        beginPlay(wxvPlayUrl(alt.wxv ?: return))
}
