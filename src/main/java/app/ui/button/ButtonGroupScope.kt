package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The receiver of a button group's content ([NccButtonGroup]): each [show] adds one button to the
 * group. The buttons are drawn in the order of their [ButtonStyle], primary first.
 */
interface ButtonGroupScope : GuidanceCardRenderer {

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

    /** Adds the group's primary button showing [text]. */
    fun primaryButton(text: String, onClick: () -> Unit) = show(text, ButtonStyle.Primary, onClick = onClick)

    /** Adds the group's secondary button showing [text]. */
    fun secondaryButton(text: String, onClick: () -> Unit) = show(text, ButtonStyle.Secondary, onClick = onClick)

    /**
     * The form the Java callers use ([GuidanceCardRenderer]): [width] (in dp) caps the button's
     * width, and 0 leaves it uncapped.
     */
    override fun show(
        modifier: Modifier?,
        text: String,
        buttonStyle: ButtonStyle,
        enabled: Boolean,
        levelNumber: Int,
        width: Float,
        onClick: Function0<*>,
    ) {
        val base = modifier ?: Modifier
        show(
            modifier = if (width > 0f) base.widthIn(max = Dp(width)) else base,
            text = text,
            buttonStyle = buttonStyle,
            enabled = enabled,
            levelNumber = levelNumber,
            onClick = { onClick.invoke() },
        )
    }
}

/** The button group scope under the name some callers import. */
typealias NccButtonGroupScope = ButtonGroupScope
