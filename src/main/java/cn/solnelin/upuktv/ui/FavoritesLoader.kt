/*
 * Suspends on UpukApiClient.getFav and returns its result unchanged.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient

class FavoritesLoader() {
    suspend fun run() = UpukApiClient.getFav()
}
