package cn.solnelin.upuktv.ui

import android.widget.Toast
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 拉取影视源列表；出错则提示。 */
private suspend fun MainActivity.loadSources() {
    // The fetch runs on the caller's dispatcher; only UI updates switch to Main.
    try {
        val list = UpukApiClient.getSources()
        withContext(Dispatchers.Main) { showSourcePicker(list) }
    } catch (e: Throwable) {
        // Any failure, including parsing, shows the same long error toast.
        withContext(Dispatchers.Main) {
            Toast.makeText(this@loadSources, getString(R.string.my_status_error), Toast.LENGTH_LONG).show()
        }
    }
}
