/*
 * Suspends on the same client rank call and returns its result unchanged.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient

internal suspend fun MainActivity.fetchRankRetryCoroutine() = UpukApiClient.rank()
