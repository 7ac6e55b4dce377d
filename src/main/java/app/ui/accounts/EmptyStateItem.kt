package app.ui.accounts

/**
 * A list row for an empty or failed list: the text [message], shown by [ErrorViewDelegate] with the
 * animation [imageIdLight] and the still image [imageIdDark] as its fallback. 0 means none.
 */
data class EmptyStateItem(
    val message: Int,
    val imageIdLight: Int,
    val imageIdDark: Int,
) {
    /** The string resource of the text. */
    val textRes: Int
        get() = message

    /** The raw resource of the animation. */
    val animationSource: Int
        get() = imageIdLight

    /** The drawable shown when the animation can't play. */
    val animationFallbackResource: Int
        get() = imageIdDark
}
