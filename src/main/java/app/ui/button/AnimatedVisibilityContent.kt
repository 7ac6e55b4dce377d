/*
 * Builds the body of an alert row for an animated visibility scope: a full-width row as tall as
 * its children's minimum intrinsic height, holding a status icon, a weighted AlertContent and,
 * when hasTrailing is true, a close button. The expand and collapse wrappers write isFocusedState,
 * which the row also reads as AlertContent's expanded flag, so the flag changes on the next
 * recomposition. Both MutableState objects belong to the caller.
 */
package app.ui.button

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString

/**
 * Row content that sets the focus flag before running the trailing action and clears flags before
 * running the end and close actions.
 */
private class AnimatedVisibilityContent(
    val isVisible: Boolean,
    val expandedModifier: Modifier,
    val collapsedModifier: Modifier,
    val contentPadding: Color,
    val alignment: Int,
    val isFocusedState: MutableState<Boolean>,
    val label: String,
    val interactionState: AnnotatedString,
    val colorsByState: Map<String, InlineTextContent>,
    val supportingLabel: String,
    val isEnabled: Boolean,
    val onLeadingClick: () -> Unit,
    val onTrailingClick: () -> Unit,
    val onEndClick: () -> Unit,
    val hasTrailing: Boolean,
    val onCloseClick: () -> Unit,
    val closeState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val heightModifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)
        // Appended after the size settings, so the caller's modifiers can further constrain or
        // decorate a row already set to full width.
        val sizeModifier = heightModifier.then(if (isVisible) expandedModifier else collapsedModifier)
        // The background comes last and fills the bounds set above, with the Color field
        // contentPadding as its fill.
        val contentModifier = sizeModifier.background(contentPadding, RectangleShape)
        Row(
            modifier = contentModifier,
        ) {
            AlertStatusIcon(icon = alignment)
            // Reading through the delegate subscribes this row to isFocusedState, so the writes in
            // the wrappers below recompose it with the new expanded value.
            val isFocused by isFocusedState
            // Keyed on the callback, so the wrapper is rebuilt only when the callback changes;
            // focus is set before the callback runs.
            val onActionClick = remember(onTrailingClick) {
                {
                    isFocusedState.value = true
                    onTrailingClick()
                }
            }
            val onResultsClick = remember(onEndClick) {
                {
                    isFocusedState.value = false
                    onEndClick()
                }
            }
            // onActionClick is handed over as onExpand and onResultsClick as onCollapse, while
            // onLeadingClick goes through unwrapped and changes no state. The weight gives this
            // block the width that the icon and close button leave.
            AlertContent(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                title = label,
                text = interactionState,
                inlineContent = colorsByState,
                actionText = supportingLabel,
                expanded = isFocused,
                alwaysExpanded = isEnabled,
                onActionClick = onLeadingClick,
                onExpand = onActionClick,
                onCollapse = onResultsClick,
            )
            // When hasTrailing becomes false, the button and its remembered wrapper leave the
            // composition, so a later true builds a new wrapper.
            if (hasTrailing) {
                val onClose = remember(onCloseClick) {
                    {
                        closeState.value = false
                        onCloseClick()
                    }
                }
                AlertCloseButton(onClose = onClose)
            }
        }
    }
}
