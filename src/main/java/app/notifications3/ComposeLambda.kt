package app.notifications3

import A1.M_2
import A1.Q_2
import A1.i0_2
import A1.u0
import app.card.display.CardStatusView
import app.card2.Card
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.money.widgets.WidgetGroupCounters
import notifications3.NotificationUiState
import app.coroutines.ProductsViewModel
import app.ui.button.ButtonAlignment
import app.ui.button.ButtonGroupLambda
import app.ui.button.ButtonSlot
import compose.theme.Dimens
import kotlin.math.ceil
import kotlin.math.min

/**
 * caseIndex selects what invoke does: 0, 1 and 2 are handled explicitly, and any other value
 * renders the widget group.
 */
class ComposeLambda(flags: Int, val caseIndex: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Always builds case 1, the button-group measure step. content is held in first and alignment
     * in second.
     */
    constructor(content: Function2<*, *, *>, alignment: ButtonAlignment) : this(0, 1, content, alignment)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val composer = p1 as Q0.i_2
                NotificationItems.NotificationRow(this.first as NotificationUiState, this.second as Function1<*, *>, composer, E5.b_2.j(1))
                return Unit
            }
            1 -> {
                val scope = p1 as u0
                val constraints = p2 as Z1.a_2
                val content = this.first as Function2<*, *, *>
                val mainPlaceables: List<i0_2> = scope.R(ButtonSlot.Main, content).map { measurable: M_2 -> measurable.T(constraints.a) }
                // Largest width in the upper 32 bits, largest height in the lower 32 bits
                var maxSize = 0L
                for (placeable in mainPlaceables) {
                    maxSize = (maxOf((maxSize shr 32).toInt(), placeable.a_5).toLong() shl 32) or
                        (maxOf((maxSize and 0xffffffffL).toInt(), placeable.b).toLong() and 0xffffffffL)
                }
                // This available width is the limit the main items are scaled against.
                val maxWidth = Z1.a_2.h(constraints.a).toFloat()
                val itemWidth = (maxSize shr 32).toInt()
                val spacing = Dimens.buttonSpacing
                // Each main item takes its own width plus one spacing. For example, with itemWidth
                // 100 and spacing 8 px, slotWidth is 108.
                val slotWidth = scope.C0(spacing) + itemWidth
                // Shrink the dependant items so that all of them fit into the available width
                val dependantWidth = ceil(itemWidth * min(1.0f, maxWidth / (mainPlaceables.size * slotWidth))).toInt()
                val dependantPlaceables: List<i0_2> = scope.R(ButtonSlot.Dependant, content).map { measurable: M_2 ->
                    measurable.T(Z1.b_2.b(dependantWidth, dependantWidth, (maxSize and 0xffffffffL).toInt(), 4))
                }
                var totalWidth = 0
                for (placeable in dependantPlaceables) {
                    // Spacing is added before every item, so n items carry n gaps here.
                    totalWidth += scope.C0(spacing) + placeable.a_5
                }
                // One spacing is taken off so that only the n − 1 gaps between items count toward
                // the width.
                return Q_2.Y0(scope, totalWidth - scope.C0(spacing), (maxSize and 0xffffffffL).toInt(), ButtonGroupLambda(dependantPlaceables, this.second as ButtonAlignment, scope))
            }
            2 -> {
                val composer = p1 as Q0.i_2
                CardStatusView.CardStatusContent(this.first as Card, this.second as FeatureFlags, composer, E5.b_2.j(9))
                return Unit
            }
        }
        // Reached for every caseIndex other than 0, 1 and 2.
        val composer = p1 as Q0.i_2
        WidgetGroupCounters.renderWidgetGroup(this.first as ProductsViewModel.ProductsUiState, this.second as ProductType, composer, E5.b_2.j(1))
        return Unit
    }
}
