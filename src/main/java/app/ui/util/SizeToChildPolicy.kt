package app.ui.util

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * A layout modifier that gives the node exactly the size its child measures to under the incoming
 * constraints.
 */
object SizeToChildPolicy : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Takes the child's size; the child itself is not placed
        return layout(placeable.width, placeable.height) {}
    }
}
