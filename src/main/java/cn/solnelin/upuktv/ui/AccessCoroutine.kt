package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient

/**
 * Has no try/catch here, so failures reach the caller.
 */
suspend fun loadAccess(): AccessInfo = UpukApiClient.getAccess()
