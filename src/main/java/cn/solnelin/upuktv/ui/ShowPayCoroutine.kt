package cn.solnelin.upuktv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PayActivity.showPayOnMain() {
    // Lets callers on background dispatchers run showPay on the main thread.
    withContext(Dispatchers.Main) { showPay() }
}
