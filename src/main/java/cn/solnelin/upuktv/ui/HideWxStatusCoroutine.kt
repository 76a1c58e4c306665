package cn.solnelin.upuktv.ui

import android.view.View

/** 隐藏状态栏的天气位置。 */
fun MainActivity.hideWxStatus() { statusWx.visibility = View.GONE }
