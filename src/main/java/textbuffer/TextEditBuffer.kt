package textbuffer

/**
 * The text an input connection edits, with its selection and its composing region. A range is packed
 * into one Long: its start in the high 32 bits and its end in the low 32 bits.
 */
class TextEditBuffer(initialText: CharSequence, selection: Long) {
    private val content = StringBuilder(initialText)

    val text: CharSequence
        get() = content

    var selection: Long = selection
        private set

    /** The composing region, or null when nothing is being composed. */
    var composition: Long? = null
        private set

    fun updateComposition(range: Long?) {
        composition = range
    }

    /** Selects [start]..[end]; callers pass them in ascending order within the text. */
    fun setRange(start: Int, end: Int) {
        selection = pack(start, end)
    }

    /**
     * Removes [start]..[end] from the text. The selection and the composing region move with the text
     * after the removed span; a composing region that becomes empty is dropped.
     */
    fun delete(start: Int, end: Int) {
        content.delete(start, end)
        selection = shift(selection, start, end)
        composition = composition?.let { shift(it, start, end) }?.takeIf { startOf(it) != endOf(it) }
    }

    private fun shift(range: Long, start: Int, end: Int): Long {
        val removed = end - start
        fun move(index: Int) = when {
            index <= start -> index
            index >= end -> index - removed
            else -> start
        }
        return pack(move(startOf(range)), move(endOf(range)))
    }

    companion object {
        fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)

        fun startOf(range: Long): Int = (range shr 32).toInt()

        fun endOf(range: Long): Int = (range and 0xFFFFFFFFL).toInt()
    }
}
