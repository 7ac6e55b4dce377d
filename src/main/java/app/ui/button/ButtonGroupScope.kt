package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier

/**
 * The receiver of a button group's content ([NccButtonGroup]): each [show] adds one button to the
 * group. The buttons are drawn in the order of their [ButtonStyle], primary first.
 */
interface ButtonGroupScope {

    /** Adds a button in [buttonStyle] showing [text], with the drawable [levelNumber] as icon (0 for none). */
    fun show(
        modifier: Modifier = Modifier,
        text: String,
        buttonStyle: ButtonStyle = ButtonStyle.Primary,
        enabled: Boolean = true,
        @DrawableRes levelNumber: Int = 0,
        onClick: () -> Unit,
    )

    /** Adds a button in [style] showing [text]. */
    fun show(
        text: String,
        style: ButtonStyle,
        enabled: Boolean = true,
        onClick: () -> Unit,
    ) = show(modifier = Modifier, text = text, buttonStyle = style, enabled = enabled, onClick = onClick)
}

/** The button group scope under the name some callers import. */
typealias NccButtonGroupScope = ButtonGroupScope
