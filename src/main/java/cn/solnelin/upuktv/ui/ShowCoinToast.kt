/*
 * Shows a short toast with the coin count; checkinCoinCoroutine switches to Main before calling.
 */
package cn.solnelin.upuktv.ui

internal fun PlayerActivity.showCoinToast(got: Int) =
    android.widget.Toast.makeText(this, "🪙 +$got تەڭگە (كىنو كۆرۈش)", android.widget.Toast.LENGTH_SHORT).show()
