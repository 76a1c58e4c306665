package cn.solnelin.upuktv.ui

/** Shows the playback error dialog with the given message. */
fun PlayerActivity.playErrorCoroutine(msg: String) {
        showPlayErrorDialog(msg)
}
