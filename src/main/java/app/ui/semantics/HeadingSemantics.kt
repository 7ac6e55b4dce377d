package app.ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

/** Marks this element as a heading, so screen readers can jump between the screen's sections. */
fun Modifier.asHeading(): Modifier = semantics { heading() }
