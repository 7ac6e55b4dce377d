package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The button composables of ButtonComposables.kt under the object name some callers reach them
 * by, in the argument forms those callers use. Each draws through [app.ui.button.Button].
 */
object ButtonComposables {

    /** The button in [style] showing [text]. */
    @Composable
    fun Button(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        style: ButtonStyle = ButtonStyle.Primary,
        text: String,
        onClick: () -> Unit,
    ) = app.ui.button.Button(modifier = modifier, enabled = enabled, style = style, text = text, onClick = onClick)

    /** A primary button showing [label], enabled while [isEnabled]. */
    @Composable
    fun Button(
        modifier: Modifier = Modifier,
        isEnabled: Boolean = true,
        label: String,
        onClick: () -> Unit,
    ) = app.ui.button.Button(modifier = modifier, enabled = isEnabled, text = label, onClick = onClick)

    /** A primary button when [primary], else a secondary one. */
    @Composable
    fun Button(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        primary: Boolean,
    ) = app.ui.button.Button(
        modifier = modifier,
        style = if (primary) ButtonStyle.Primary else ButtonStyle.Secondary,
        text = text,
        onClick = onClick,
    )

    /** The button in [style], as wide as its parent when [fillMaxWidth]. */
    @Composable
    fun Button(
        fillMaxWidth: Boolean,
        style: ButtonStyle = ButtonStyle.Primary,
        text: String,
        enabled: Boolean = true,
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
    ) = app.ui.button.Button(
        modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier,
        enabled = enabled,
        style = style,
        text = text,
        onClick = onClick,
    )

    /** The button in [style] showing [caption]. */
    @Composable
    fun button(
        caption: String,
        style: ButtonStyle = ButtonStyle.Primary,
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
    ) = app.ui.button.Button(modifier = modifier, style = style, text = caption, onClick = onClick)
}
