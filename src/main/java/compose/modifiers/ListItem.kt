package compose.modifiers

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import compose.theme.Dimens

/** A full-width list row, at least [Dimens.minItemHeight] tall. */
fun Modifier.listItem(): Modifier = fillMaxWidth().defaultMinSize(minHeight = Dimens.minItemHeight)
