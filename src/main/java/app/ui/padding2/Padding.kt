package app.ui.padding2

/**
 * A view's padding in pixels as it stood before any window insets were applied. Inset listeners
 * add the insets to these values, so repeated inset passes do not add up.
 */
data class Padding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    /** The left padding; views here are laid out left to right when the padding is taken. */
    val start: Int get() = left

    /** The right padding. */
    val end: Int get() = right
}
