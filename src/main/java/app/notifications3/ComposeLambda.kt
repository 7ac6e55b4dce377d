/*
 * One Function2 class whose caseIndex selects the behaviour, with first and second as captured
 * values. Cases 0 and 2, and every index outside 0 to 2, take a Composer and emit composable
 * content: a notification row, a card status, or a widget group. Case 1 is a subcompose measure
 * policy for a button group. It measures the main slot to find the largest button, then measures
 * the dependant slot at one shared width, shrunk so that every button fits the available width.
 * The secondary constructor builds case 1 from content and alignment.
 */
package app.notifications3

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import app.card.display.CardStatusContent
import app.card2.Card
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.money.widgets.WidgetGroupCounters
import notifications3.NotificationItem
import notifications3.NotificationUiState
import app.coroutines.ProductsViewModel
import app.ui.button.ButtonAlignment
import app.ui.button.ButtonGroupLambda
import app.ui.button.ButtonSlot
import compose.theme.Dimens
import kotlin.math.ceil
import kotlin.math.min
import androidx.compose.runtime.Composer
import runtime.ComposeUtils

class ComposeLambda(flags: Int, val caseIndex: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Builds case 1: first is the content, second the alignment.
     */
    constructor(content: Function2<*, *, *>, alignment: ButtonAlignment) : this(0, 1, content, alignment)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val composer = p1 as Composer
                val row: @Composable () -> Unit = { NotificationRow(this.first as NotificationUiState, this.second as (NotificationItem) -> Unit) }
                ((row as Any) as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = p2 as Constraints
                val content = this.first as @Composable () -> Unit
                // The main slot is measured with the incoming constraints only to learn the widest
                // and tallest item.
                val mainPlaceables: List<Placeable> = scope.subcompose(ButtonSlot.Main, content).map { measurable: Measurable -> measurable.measure(constraints) }
                // Largest width in the upper 32 bits, largest height in the lower 32 bits
                var maxSize = 0L
                // E.g. widths 80 and 120 with heights 40 and 48 leave 120 in the upper half and 48
                // in the lower.
                for (placeable in mainPlaceables) {
                    maxSize = (maxOf((maxSize shr 32).toInt(), placeable.width).toLong() shl 32) or
                        (maxOf((maxSize and 0xffffffffL).toInt(), placeable.height).toLong() and 0xffffffffL)
                }
                val maxWidth = constraints.maxWidth.toFloat()
                val itemWidth = (maxSize shr 32).toInt()
                val spacing = Dimens.buttonSpacing
                val slotWidth = with(scope) { spacing.roundToPx() } + itemWidth
                // Shrink the dependant items so that all of them fit into the available width
                val dependantWidth = ceil(itemWidth * min(1.0f, maxWidth / (mainPlaceables.size * slotWidth))).toInt()
                // The dependant slot reuses the same content, and each item gets exactly
                // dependantWidth and at most the tallest main height, so all come out equally
                // wide.
                val dependantPlaceables: List<Placeable> = scope.subcompose(ButtonSlot.Dependant, content).map { measurable: Measurable ->
                    measurable.measure(Constraints(minWidth = dependantWidth, maxWidth = dependantWidth, maxHeight = (maxSize and 0xffffffffL).toInt()))
                }
                // One spacing is added per item, so one is subtracted at layout to count only the
                // gaps between items, e.g. 3 × (94 + 8) - 8 = 298.
                var totalWidth = 0
                for (placeable in dependantPlaceables) {
                    totalWidth += with(scope) { spacing.roundToPx() } + placeable.width
                }
                // The height is the tallest main item; the placement block gets a copy of the
                // dependant placeables, the alignment and the scope.
                return scope.layout(totalWidth - with(scope) { spacing.roundToPx() }, (maxSize and 0xffffffffL).toInt(), emptyMap(), ButtonGroupLambda(ArrayList(dependantPlaceables), this.second as ButtonAlignment, scope))
            }
            2 -> {
                val composer = p1 as Composer
                val status: @Composable () -> Unit = { (this.first as Card).CardStatusContent(this.second as FeatureFlags) }
                ((status as Any) as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(9))
                return Unit
            }
        }
        // Reached for any caseIndex other than 0, 1 and 2, since those cases return inside the
        // when.
        val composer = p1 as Composer
        val group: @Composable () -> Unit = { WidgetGroupCounters.renderWidgetGroup(this.first as ProductsViewModel.ProductsUiState, this.second as ProductType) }
        ((group as Any) as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
        return Unit
    }
}
