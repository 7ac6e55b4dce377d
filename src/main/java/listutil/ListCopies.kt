package listutil

/** Copies of lists that later changes to the original do not reach. */
object ListCopies {

    /** A new list with the elements of [list], in the same order. */
    @JvmStatic
    fun <T> copyOf(list: List<T>): List<T> = ArrayList(list)
}
