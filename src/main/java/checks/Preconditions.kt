package checks

/**
 * Argument checks for list views and builders.
 */
object Preconditions {

    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /** Throws unless 0 <= start <= end <= size. */
    @JvmStatic
    fun checkRange(start: Int, end: Int, size: Int) {
        if (start < 0 || end > size) {
            throw IndexOutOfBoundsException("startIndex: $start, endIndex: $end, size: $size")
        }
        if (start > end) {
            throw IllegalArgumentException("startIndex: $start > endIndex: $end")
        }
    }

    /** Always throws IllegalArgumentException with the message. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
