/*
 * Turns the raw access JSON from UpukApiClient into an AccessState, filling in defaults for any
 * field the response lacks.
 */
package cn.solnelin.upuktv.api

/** 取访问状态。 */
suspend fun accessStateFetch(): AccessState {
    val o = UpukApiClient.getAccessRaw()
    // Missing numbers become 0, ok is true only when the value is exactly 1, and an empty msg
    // becomes null.
    return AccessState(
        mode = o.optString("mode").ifEmpty { "" },
        ok = o.optInt("ok", 0) == 1,
        msg = o.optString("msg").ifEmpty { null },
        lockMode = o.optString("lock_mode").ifEmpty { "" },
        trialDays = o.optInt("trial_days", 0),
        trialDailyLimit = o.optInt("trial_daily_limit", 0),
        installFreeLeft = o.optInt("install_free_left", 0),
        installFreeHours = o.optInt("install_free_hours", 0),
        installFreeText = o.optString("install_free_text")
    )
}
