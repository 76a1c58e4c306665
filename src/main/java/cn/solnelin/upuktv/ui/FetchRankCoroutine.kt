/*
 * Suspends on the client's rank call and returns its result unchanged.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient

internal suspend fun MainActivity.fetchRankCoroutine() = UpukApiClient.rank()
