/*
 * One live channel entry; getLive in UpukApiClient returns a list of these.
 */
package cn.solnelin.upuktv.api

data class LiveChannel(
    val id: Int,
    val name: String,
    val url: String,
    val logo: String?,
    val sort: Int,
    val enabled: Int,
    val opUrls: String?,
    val direct: Boolean
)
