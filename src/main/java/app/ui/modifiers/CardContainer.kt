package app.ui.modifiers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** The container of a card in a list: it spans the list's width. */
fun Modifier.cardContainer(): Modifier = fillMaxWidth()
