package app.ui.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import compose.theme.ButtonTypography
import compose.theme.Dimens

/**
 * Badge content: the label text with the badge padding and font.
 */
class BadgeLabelContent(@JvmField val label: String) : Function3<RowScope, Composer, Int, Unit> {
    /** The drawing below as a composable lambda (a ComposableLambda at run time), which invoke runs. */
    private val content: @Composable RowScope.() -> Unit = {
            val companion = Modifier
            val vertical = Dimens.spacingSmall
            // Horizontal padding uses Dimens.spacingMedium and vertical padding
            // Dimens.spacingSmall.
            val modifier = companion.padding(Dimens.spacingMedium, vertical)
            val fontFamily = ButtonTypography.fontFamily
            val fontSize = Dimens.badgeFontSize
            val fontWeight = FontWeight.SemiBold
            val style = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)
            // The label is drawn with the button font family and the badge font size.
            Text(label, modifier, style = style)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (content as Function3<RowScope, Composer, Int, Unit>).invoke(scope, composer, changed)
        }
    }
}
