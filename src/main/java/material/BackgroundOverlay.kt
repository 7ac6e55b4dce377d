package material

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import ripple.OverlayStops

/** The colour laid over a surface's background while it is interacted with, and its alpha per state. */
data class BackgroundOverlay(val mixColor: Color, val stops: OverlayStops)

/** The [BackgroundOverlay] that the app theme provides; none outside of it. */
val LocalBackgroundOverlay = staticCompositionLocalOf<BackgroundOverlay?> { null }
