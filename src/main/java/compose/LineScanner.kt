package compose

/**
 * Walks a text one segment at a time; [app.util2.AppUtils.seekLinesTo] moves it until the
 * segment [offset] until [limit] holds the wanted position.
 */
interface LineScanner {
    /** Start of the current segment. */
    val offset: Int

    /** End (exclusive) of the current segment. */
    val limit: Int

    /** Reads the current segment. */
    fun scan()

    /** True when a line ends at [position]. */
    fun isLineBreak(position: Int): Boolean

    /** Moves on to the next segment. */
    fun advance()
}
