/*
 * Lazily walks every descendant of rootGroup depth-first, yielding each child before its own
 * descendants.
 */
package app.view.traversal

import android.view.View
import android.view.ViewGroup

class ChildViewWalker(
  private val rootGroup: ViewGroup,
) {
  val views: Sequence<View>
    get() =
      sequence {
        for (index in 0 until rootGroup.childCount) {
          val child = rootGroup.getChildAt(index)
          yield(child)
          if (child is ViewGroup) {
            // Adds one nested sequence per level of ViewGroup nesting. The group passed in is
            // never yielded itself.
            yieldAll(ChildViewWalker(child).views)
          }
        }
      }
}
