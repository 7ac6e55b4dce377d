/*
 * Measures the same content lambda twice, once per slot. Main children set the width and the
 * height cap, and they are measured but never placed. Only Dependant children are placed, stacked
 * from the top.
 */
package savings.landing

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import compose.layout.SpacedColumnSlot
import compose.theme.Dimens
import kotlin.math.max

/**
 * Sizes the layout from the [SpacedColumnSlot.Main] content and stacks the
 * [SpacedColumnSlot.Dependant] content at that width, separated by [Dimens.spacingL].
 */
@Composable
fun SpacedColumnContent(content: @Composable () -> Unit) {
    SubcomposeLayout { constraints ->
        val mainPlaceables = subcompose(SpacedColumnSlot.Main, content).map { it.measure(constraints) }
        var maxSize = IntSize.Zero
        for (placeable in mainPlaceables) {
            // Width and height are maximized separately, so children of 100x20 and 60x40 give
            // 100x40.
            maxSize = IntSize(max(maxSize.width, placeable.width), max(maxSize.height, placeable.height))
        }
        val dependantPlaceables = subcompose(SpacedColumnSlot.Dependant, content).map {
            // Each dependant is forced to exactly the main width, and its height is capped at the
            // tallest main child.
            it.measure(
                Constraints(
                    minWidth = maxSize.width,
                    maxWidth = maxSize.width,
                    maxHeight = maxSize.height
                )
            )
        }
        // Each child adds one gap plus its height. Two children of 30 and 50 px with a 16 px gap
        // sum to 112.
        var height = 0
        for (placeable in dependantPlaceables) {
            height += Dimens.spacingL.roundToPx() + placeable.height
        }
        // One trailing gap is removed, so 112 becomes 96. With no dependants, max keeps the height
        // at 0 instead of minus one gap.
        layout(maxSize.width, max(0, height - Dimens.spacingL.roundToPx())) {
            var y = 0
            dependantPlaceables.forEach {
                it.placeRelative(0, y)
                y += it.height + Dimens.spacingL.roundToPx()
            }
        }
    }
}
