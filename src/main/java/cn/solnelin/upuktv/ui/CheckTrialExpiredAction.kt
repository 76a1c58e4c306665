/*
 * Passes the access JSON object unchanged to the activity's checkTrialExpired method.
 */
package cn.solnelin.upuktv.ui

import org.json.JSONObject

internal fun MainActivity.CheckTrialExpiredAction(acc: JSONObject) {
    checkTrialExpired(acc)
}
