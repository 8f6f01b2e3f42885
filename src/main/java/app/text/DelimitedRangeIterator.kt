/*
 * Yields the index ranges of splitter.input that lie between delimiter matches, starting at
 * startIndex. hasNext computes one range ahead and next hands it out. getNextMatch supplies each
 * match's index and length, and the last range runs from the end of the last match to the end of
 * the input. A positive limit caps the number of ranges.
 */
package app.text

private class DelimitedRangeIterator(private val splitter: DelimitedRangeSequence) : Iterator<IntRange> {

    // -1 for hasNext not yet called, 1 for true. 0 for false.
    private var state = -1

    private var range: IntRange? = null
    private var matchCount = 0
    private var matchEnd = splitter.startIndex.coerceIn(0, splitter.input.length)
    private var nextIndex = matchEnd

    private fun computeNext() {
        // nextIndex is -1 once the final range has been produced.
        if (nextIndex < 0) {
            state = 0
            range = null
            return
        }

        // With limit 2, the second call raises matchCount to 2, and the rest of the input becomes
        // the last range.
        if (splitter.limit > 0 && ++matchCount >= splitter.limit || nextIndex > splitter.input.length) {
            range = matchEnd..splitter.input.lastIndex
            nextIndex = -1
        } else {
            val match = splitter.getNextMatch(splitter.input, nextIndex)
            if (match == null) {
                range = matchEnd..splitter.input.lastIndex
                nextIndex = -1
            } else {
                val (index, length) = match
                range = matchEnd until index
                matchEnd = index + length
                // A zero-length match moves the search on by one so the same spot is not matched
                // again. For example, a match at 3 with length 0 ends the range at 3 and the next
                // search starts at 4.
                nextIndex = matchEnd + (if (length == 0) 1 else 0)
            }
        }

        state = 1
    }

    override fun hasNext() = if (state == -1) {
        computeNext()
        state == 1
    } else {
        state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            computeNext()
        }

        if (state == 0) {
            throw NoSuchElementException()
        }

        val result = range!!
        range = null
        state = -1
        return result
    }
}
