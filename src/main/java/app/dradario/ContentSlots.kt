package app.dradario

import androidx.compose.runtime.Composable

/**
 * Setters through which a configure block fills the dialog's title, subtitle, action, background
 * and padding.
 */
interface ContentSlots {
    fun setActionContent(button: @Composable () -> String)

    fun setBackground(additionalContent: @Composable () -> Unit)

    fun setContentPadding(iconRes: Int)

    fun setSubtitleContent(body: @Composable () -> String)

    fun setTitleContent(header: @Composable () -> String)
}
