/*
 * Private MainActivity extension whose only work is calling paintPager.
 */
package cn.solnelin.upuktv.ui

private fun MainActivity.mainPagerPaint() {
    paintPager()
}
