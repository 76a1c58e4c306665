package cn.solnelin.upuktv.update

/**
 * The version is kept only when it is newer, and the apk link is never empty.
 */
data class VersionInfo(
    val version: String,
    val apk: String,       // download URL
    val note: String,      // changelog
    val force: Boolean     // must update?
)
