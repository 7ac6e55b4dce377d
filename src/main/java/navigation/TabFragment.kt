package navigation

/**
 * A tab's content fragment that can hold its place: while it is locked, picking its tab again
 * keeps the fragment instead of starting it afresh.
 */
interface TabFragment {

    /** True while the fragment must not be replaced. */
    fun isLocked(): Boolean
}
