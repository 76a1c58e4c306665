/*
 * Yields the view itself, then any descendants depth-first through ChildViewWalker.
 */
package app.view.traversal

import android.view.View
import android.view.ViewGroup

class ViewTreeWalker(private val view: View) {
  val views: Sequence<View>
    get() = sequence {
      yield(view)
      if (view is ViewGroup) {
        yieldAll(ChildViewWalker(view).views)
      }
    }
}
