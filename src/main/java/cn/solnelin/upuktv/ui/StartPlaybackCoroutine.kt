/*
 * Chooses how PlayerActivity begins: on-demand detail loading, the live source at liveIndex, or a
 * no-URL toast that closes the screen.
 */
package cn.solnelin.upuktv.ui

import android.widget.Toast
import cn.solnelin.upuktv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PlayerActivity.startPlayback() {
    // A non-null vodId wins even when live sources exist.
    if (vodId != null) {
        // 点播：加载详情后播放
        loadDetailAndPlay(vodId!!, ep)
    } else if (liveSources.isNotEmpty()) {
        // 直播：直接播放当前源
        withContext(Dispatchers.Main) { beginPlay(liveSources[liveIndex]) }
    } else {
        withContext(Dispatchers.Main) {
            Toast.makeText(this@startPlayback, R.string.no_url, Toast.LENGTH_LONG).show()
            finish()
        }
    }
}
