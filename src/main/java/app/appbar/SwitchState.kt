package app.appbar

/**
 * The app bar's switch: whether it shows, whether it is on, and whether its progress indicator
 * runs; null parts ask for no change.
 */
data class SwitchState(
    val isVisible: Boolean? = null,
    val isChecked: Boolean? = null,
    val isProgressVisible: Boolean? = null,
)
