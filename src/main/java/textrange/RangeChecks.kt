package textrange

/** Checks on a text range packed into a Long: start in the high 32 bits, end in the low 32 bits. */
object RangeChecks {
    /** True when the packed range is empty, i.e. its start equals its end. */
    @JvmStatic
    fun isCollapsed(range: Long): Boolean = (range shr 32).toInt() == (range and 0xffffffffL).toInt()
}
