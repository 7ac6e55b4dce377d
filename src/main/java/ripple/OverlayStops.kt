package ripple

/**
 * Alpha of the overlay's mix colour for each interaction state of a surface.
 */
data class OverlayStops(
    val pressedAlpha: Float,
    val focusedAlpha: Float,
    val hoveredAlpha: Float,
    val draggedAlpha: Float
)
