/*
 * Calls the activity's refreshMemberBadge method and does nothing else.
 */
package cn.solnelin.upuktv.ui

internal fun MainActivity.RefreshMemberBadge() {
    refreshMemberBadge()
}
