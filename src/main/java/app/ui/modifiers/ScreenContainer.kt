package app.ui.modifiers

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** The container of a whole screen's content: it fills the screen. */
fun Modifier.screenContainer(): Modifier = fillMaxSize()
