package app.actions

@Suppress("DEPRECATION")
class PagesAdapter(
    fragmentManager: T2.x_2,
    @JvmField val pages: Array<T2.g_2>,
) : T2.I_2(fragmentManager) {
    /**
     * Returns pages.size; the array is fixed at construction, so the count never changes.
     */
    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): T2.g_2 = pages[position]
}
