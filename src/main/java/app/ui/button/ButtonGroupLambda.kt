package app.ui.button

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import compose.theme.Dimens

/**
 * Places the measured buttons next to each other in a single row. With [ButtonAlignment.Right]
 * the buttons are placed in reverse order.
 * */
class ButtonGroupLambda(private val placeables: ArrayList<Placeable>,
                        private val alignment: ButtonAlignment,
                        private val measureScope: SubcomposeMeasureScope,
) : (Placeable.PlacementScope) -> Unit {
	
	/**
	 * Every button is placed at y 0. Its x sums the widths, plus spacing, of the buttons before
	 * its index in placement order. With widths 100 and 80 and an 8 px gap, index 1 gets x 108.
	 */
	override fun invoke(scope: Placeable.PlacementScope) {
		var spacing = 0
		val ordered = if (alignment == ButtonAlignment.Right) placeables.reversed() else placeables
		ordered.forEachIndexed { index, placeable ->
			// The offset is summed from the buttons before this index in placement order.
			val x = ordered.take(index).sumOf { it.width + spacing }
			spacing = with(measureScope) { Dimens.LandscapeButtonSpacing.roundToPx() }
			with(scope) { placeable.place(x, 0) }
		}
	}
}
