/*
 * Pushes a fetched VodDetail into PlayerActivity's views: the name replaces the title only when
 * none is set, then picture, metadata, sources and episodes are rebuilt.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.VodDetail

/** PlayerActivity.kt ئىچىدىن ئايرىلدى — تەپسىلاتنى كۆرۈنۈشكە قوللىنىش */
class ApplyDetailCoroutine(private val activity: PlayerActivity, private val detail: VodDetail) {
    fun apply() {
        if (activity.title.isEmpty()) activity.tvTitle.text = detail.name ?: ""
        activity.pic = detail.pic
        activity.tvMeta.text = activity.buildMeta(detail)
        activity.buildSources(); activity.buildEpisodes()
    }
}
