/*
 * Size callback that converts the measured layout height from pixels to dp and writes it into a
 * shared state.
 */
package app.cards.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class SizeCaptureLambda(
    private val density: Density,
    private val sizeState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // With density 2, a height of 300 px becomes 150 dp.
        val heightDp = with(density) { coordinates.size.height.toDp() }
        sizeState.value = heightDp
    }
}
