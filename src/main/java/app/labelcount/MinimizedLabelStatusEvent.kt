package app.labelcount

/**
 * Minimized label status change event.
 *
 * @property statusText The status text.
 * @property useAnimation Whether an animation should be shown.
 */
data class MinimizedLabelStatusEvent(
        val  statusText: String,
        val  useAnimation: Boolean
    )
