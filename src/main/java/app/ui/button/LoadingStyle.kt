package app.ui.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How large [LoadingOverlay] draws its loader: [FullScreen] when the overlay covers a whole screen,
 * [Embedded] inside a section of one.
 */
enum class LoadingStyle(val size: Dp) {
    FullScreen(96.dp),
    Embedded(48.dp);

    companion object {
        /** The style of an overlay that names none. */
        val DEFAULT = FullScreen

        /** The full-screen style under the name some screens use. */
        val FullPage = FullScreen
    }
}

/** The loader style under the name some screens import. */
typealias LoadingOverlayStyle = LoadingStyle

/** The loader style under the names the call screens import. */
typealias LoaderVariant = LoadingStyle

typealias LoadingOverlayContent = LoadingStyle
