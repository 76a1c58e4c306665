/*
 * Makes sure a member session exists, asks the server for a bind code, shows its QR image and code
 * on the main thread, then starts polling with the token. A failed auto-registration is ignored,
 * and a failed PNG fetch only leaves the image empty. A missing token goes to the catch, which
 * shows a retry prompt. The token is stored in bindToken before polling.
 */
package cn.solnelin.upuktv.ui

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 启动绑定：创建会话码 + QR + 轮询。 */
suspend fun MemberActivity.startBind(iv: ImageView, tvCode: TextView, tv: TextView) {
    try {
        // 1) 确保有 member（没有就先自动注册）
        if (SessionStore.memberCode().isEmpty()) {
            try {
                val reg = UpukApiClient.regAuto(SessionStore.deviceId())
                val m = reg.optJSONObject("member")
                // The member is saved only when ok is true and a member object is present;
                // otherwise binding goes on without one.
                if (reg.optBoolean("ok") && m != null) SessionStore.saveMember(m)
            } catch (_: Throwable) { /* reg 失败也继续 */ }
        }
        // 2) 创建绑定码
        val qr = UpukApiClient.qrNew()
        // Falls back to the code field when token is empty, so {"code":"X"} gives token "X".
        val token = qr.optString("token").ifEmpty { qr.optString("code") }
        if (token.isEmpty()) throw RuntimeException("token يوق")
        bindToken = token
        val code = qr.optString("code", "")
        // 3) 拉 PNG；失败也别阻塞，降级为只显示会话码
        var png: ByteArray? = null
        try { png = UpukApiClient.qrPng(token) } catch (_: Throwable) { /* png 拉坏 */ }
        val initStatus = qr.optString("status", "pending")
        withContext(Dispatchers.Main) {
            if (png != null && png!!.isNotEmpty()) {
                val bmp = BitmapFactory.decodeByteArray(png!!, 0, png!!.size)
                iv.setImageBitmap(bmp)
            }
            tvCode.text = "كود: $code"
            tv.text = if (initStatus == "bound") "✅ بوش" else
                "① Telegram ئاچقۇسىدا /start بېسىڭ\n② تارتىش كودىنى قوشۇلدۇرۇڭ\n③ ~2 سېكۇنت ئىچىدە باغلىنىدۇ"
        }
        pollBind(token)
    } catch (_: Throwable) {
        withContext(Dispatchers.Main) { tv.text = "بېسىڭ ئۈچۈن چەك ⟳" }
    }
}
