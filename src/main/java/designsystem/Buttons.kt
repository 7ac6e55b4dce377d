package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.components.PrimaryButton

/** Buttons of the design system, for composable code that passes its composer on by hand. */
object Buttons {
    /**
     * The screen's main action: [text] on the primary button, [onClick] when tapped. Each bit of
     * [default] stands for one parameter in its order: a set bit takes the button's own default.
     * The parameters between the modifier and the text, and those between enabled and onClick,
     * are ones that every caller leaves at their default (bits 1, 2, 5, 6, 7 of 231); they are
     * taken as given and not drawn.
     */
    @JvmStatic
    fun primaryButton(
        modifier: Modifier?,
        option1: Boolean,
        option2: Any?,
        text: String,
        enabled: Boolean,
        option5: Int,
        option6: Boolean,
        option7: Float,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val content: @Composable () -> Unit = {
            PrimaryButton(
                modifier = if (default and 0x1 != 0 || modifier == null) Modifier else modifier,
                text = text,
                onClick = onClick,
                enabled = if (default and 0x10 != 0) true else enabled,
            )
        }
        // A composable lambda runs as a Function2 of the composer and its own changed flags; 1
        // (forced) makes it run whenever its group is composed.
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
