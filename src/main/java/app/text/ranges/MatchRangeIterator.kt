/*
 * Splits source.input into the index ranges lying between successive matches reported by
 * source.getNextMatch, yielding them lazily. hasNext and next share nextState, so calculateNext
 * computes each range once and next hands it out. A nextSearchIndex of -1 marks that the trailing
 * range has been produced.
 */
package app.text.ranges

import java.util.NoSuchElementException

class MatchRangeIterator(
  private val source: DelimitedSequence,
) : Iterator<IntRange> {
  // -1: next range not computed yet, 0: no more ranges, 1: nextItem holds the next range
  private var nextState: Int = -1
  private var nextItem: IntRange? = null

  /**
   * A start index outside the input is clamped to 0 or to its length.
   */
  private var nextSearchIndex: Int = source.startIndex.coerceIn(0, source.input.length)

  private var currentStartIndex: Int = nextSearchIndex

  private var matchCount: Int = 0

  override fun hasNext(): Boolean {
    if (nextState == -1) calculateNext()
    return nextState == 1
  }

  override fun next(): IntRange {
    if (nextState == -1) calculateNext()

    if (nextState == 0) throw NoSuchElementException()
    // State 1 is only set together with a non-null nextItem in calculateNext.
    val result = nextItem!!

    nextItem = null
    nextState = -1
    return result
  }

  private fun calculateNext() {
    nextItem =
      if (nextSearchIndex < 0) {
        nextState = 0
        null
      } else {
        val searchLimit = source.limit
        val range =
          if (searchLimit > 0 && ++matchCount >= searchLimit) {
            IntRange(currentStartIndex, source.input.lastIndex)
              .also { nextSearchIndex = -1 }
          } else if (nextSearchIndex > source.input.length) {
            IntRange(currentStartIndex, source.input.lastIndex)
              .also { nextSearchIndex = -1 }
          } else {
            val match = source.getNextMatch(source.input, nextSearchIndex)

            if (match != null) {
              val (index, length) = match
              (currentStartIndex until index).also {
                currentStartIndex = index + length
                // an empty match must still advance the search position
                nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
              }
            } else {
              (IntRange(currentStartIndex, source.input.lastIndex).also {
                nextSearchIndex = -1
              })
            }
          }
        nextState = 1
        range
      }
  }
}
