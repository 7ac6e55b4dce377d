package tracking

/**
 * A screen that reports itself to analytics: the category it belongs to, the path it is tracked
 * under and the important text on it (the same facts as [app.analytics2.ScreenInfo]).
 */
interface TrackedScreen {
    fun getCategory(): String?

    /** The path the screen is tracked under, or null for the default. */
    val url: String?

    /** Important text on the screen, or null. */
    val text2: CharSequence?
}
