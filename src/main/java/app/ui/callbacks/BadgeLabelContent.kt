package app.ui.callbacks

import N0.u3_2
import compose.theme.ButtonTypography
import compose.theme.Dimens

/**
 * Badge content: the label text with the badge padding and font.
 */
class BadgeLabelContent(@JvmField val label: String) : Function3<x0.q0_2, Q0.i_2, Int, Unit> {
    override fun invoke(scope: x0.q0_2, composer: Q0.i_2, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.E()
        } else {
            val companion = d1.i_2.a_2.a
            val vertical = Dimens.spacingSmall
            // Horizontal padding uses Dimens.spacingMedium and vertical padding
            // Dimens.spacingSmall.
            val modifier = androidx.compose.foundation.layout.e_2.f(companion, Dimens.spacingMedium, vertical)
            val fontFamily = ButtonTypography.fontFamily
            val fontSize = Dimens.badgeFontSize
            val fontWeight = R1.A_2.c
            val style = N1.P_2(0L, fontSize, fontWeight, fontFamily, 0L, null, 0, 0, 0L, null, 16777177)
            // The label is drawn with the button font family and the badge font size.
            u3_2.b(label, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65532)
        }
    }
}
