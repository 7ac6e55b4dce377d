package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** Makes a list row clickable as a button; a disabled row ignores taps. */
fun Modifier.clickableItem(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, role = Role.Button, onClick = onClick)

/** [clickableItem] announced to accessibility services as [role]. */
fun Modifier.clickableItem(enabled: Boolean = true, role: Role?, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, role = role, onClick = onClick)
