/*
 * Lazily walks a chain of values: seed() gives the first, step(previous) gives each following one,
 * and the first null ends the sequence.
 */
package app.sequence

private class GeneratorIterator<T : Any>(val generator: DataqSeqSeed<T>): Iterator<T> {
    private var value: T? = null
    /**
     * -2 means seed() has not been called, -1 means the next value is due, 1 means a value is
     * ready, and 0 means the sequence has ended.
     */
    private var state = -2

    private fun computeNext() {
        val theValue = if (state == -2) generator.seed() else generator.step(value!!)
        value = theValue
        state = if (theValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): T {
        if (state < 0) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = value as T
        // Setting -1 makes the next hasNext call invoke step on the value just returned.
        state = -1
        return result
    }
}
