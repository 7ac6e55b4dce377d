package paging

/** Paging arithmetic of the paged lists. */
object PageCalculator {

    /** A page that came back full may be followed by another; a shorter one was the last. */
    @JvmStatic
    fun hasMore(pageSize: Int, received: Int): Boolean = received >= pageSize
}
