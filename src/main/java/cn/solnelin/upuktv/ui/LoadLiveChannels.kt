package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient

/**
 * Only channels with enabled equal to 1 and a non-empty url are shown.
 */
private suspend fun MainActivity.loadLiveChannels() {
    try {
        showItems(UpukApiClient.getLive()
            .filter { it.enabled == 1 && it.url.isNotEmpty() }
            .map { f -> ChannelItem(f.name, f.logo, onClick = { ChannelOpener(this).open(f) }) })
    } catch (e: Throwable) { showError() }
}
