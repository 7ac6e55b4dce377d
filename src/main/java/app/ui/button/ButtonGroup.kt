@file:JvmName("ButtonGroupWrapperKt")

package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The buttons [content] adds, laid out as [NccButtonGroup] does: full width when [fillMaxWidth],
 * aligned to [alignment] side by side in landscape.
 */
@Composable
fun ButtonGroup(
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean,
    alignment: ButtonAlignment,
    content: ButtonGroupScope.() -> Unit,
) {
    NccButtonGroup(
        modifier = modifier,
        isFullWidth = fillMaxWidth,
        landscapeButtonAlignment = alignment,
        content = content,
    )
}
