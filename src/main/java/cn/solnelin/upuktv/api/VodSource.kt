/*
 * Holds a source's optional name, its episode list and a source key defaulting to empty.
 */
package cn.solnelin.upuktv.api

data class VodSource(val name: String?, val episodes: List<String>, val src: String = "")
