package cn.solnelin.upuktv.ui

/** Closes the payment screen. */
suspend fun PayActivity.payFinishCoroutine() {
                            // Called through withContext(Dispatchers.Main) from the payment poll,
                            // so the screen closes on the main thread.
                            finish()
}
