package loading

/**
 * How many of a screen's loads are still running. A load adds one when it starts and takes one
 * away when it ends, so [value] is 1 while only the last one is left.
 */
class LoadCounter {
    private var running = 0

    fun value(): Int = running

    fun increment() {
        running++
    }

    /** Never goes below 0, so an extra end does not hide the next load's error. */
    fun decrement() {
        if (running > 0) running--
    }
}
