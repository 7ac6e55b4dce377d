package app.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics

/**
 * Marks this element as one group for accessibility services: its children are read one after
 * another before the reader moves on to the elements beside it.
 */
fun Modifier.accessibilityContainer(): Modifier = semantics { isTraversalGroup = true }
