package app.ui.insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Pads the content by the system bars' insets on [sides]. */
@Composable
fun Modifier.insetsPadding(sides: WindowInsetsSides): Modifier =
    windowInsetsPadding(WindowInsets.systemBars.only(sides))

/**
 * Pads the content by the insets that drawing must keep clear of (system bars, cutout and
 * keyboard) on [sides], all of them by default.
 */
@Composable
fun Modifier.safeInsetsPadding(
    sides: WindowInsetsSides = WindowInsetsSides.Horizontal + WindowInsetsSides.Vertical,
): Modifier = windowInsetsPadding(WindowInsets.safeDrawing.only(sides))
