package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.iconButton

/**
 * A row with the picture [iconResId], then [label] over [caption]; drawn by
 * [components.iconButton].
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    label: String,
    caption: String,
    @DrawableRes iconResId: Int,
) = iconButton(modifier = modifier, icon = iconResId, caption = label, description = caption)
