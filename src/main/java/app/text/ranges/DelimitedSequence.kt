package app.text.ranges

/**
 * The ranges of input between the matches that getNextMatch finds (its result is the match's
 * index and length), searched from startIndex on; a limit above 0 caps the number of ranges.
 * kotlin.text keeps its DelimitedRangesSequence internal.
 */
class DelimitedSequence(
  val input: CharSequence,
  val startIndex: Int,
  val limit: Int,
  val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
  /**
   * Each call builds a fresh MatchRangeIterator over this sequence, so iteration state is not
   * shared between calls.
   */
  override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
