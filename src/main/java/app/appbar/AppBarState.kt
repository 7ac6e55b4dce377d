package app.appbar

/**
 * A one-shot request to the app bar: expand ([collapse] false) or collapse it (true), with or
 * without [animate], and drop its elevation when [removeElevation] is true. Null parts ask for no
 * change.
 */
data class AppBarState(
    val collapse: Boolean? = null,
    val animate: Boolean = true,
    val removeElevation: Boolean? = null,
)
