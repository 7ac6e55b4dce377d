/*
 * Decides whether the promo widget is visible. Each PromoVisibility from the source is combined
 * with a per-card preference read from owner.prefs, and the resulting Boolean is emitted
 * downstream, one Boolean for each source value.
 */
package app.di.modules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uistate.PromoVisibility

internal class PromoVisibilityFlow(
    private val source: Flow<PromoVisibility>,
    private val owner: DisputeViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            PromoVisibilityCollector(
                upstream = collector,
                owner = owner,
            )
        )
    }

    private class PromoVisibilityCollector<T>(
        private val upstream: FlowCollector<Boolean>,
        private val owner: DisputeViewModel,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val promoVisibility = value as PromoVisibility
            // A per-card preference can switch the widget off; a missing value counts as on.
            val showWidget = owner.prefs?.getBoolean(
                "SHOW_CLICK_TO_PAY_PROMO_WIDGET" + owner.cardInfo.value.id,
                true,
            )
            // Only an explicit false hides the widget; a null result when prefs is absent counts
            // as shown.
            val visibility = if (showWidget != false) {
                // This mapping differs from BooleanMappingCollector: here MASTER_CARD shows the
                // widget and MASTER_CARD_V2 hides it.
                when (promoVisibility) {
                    PromoVisibility.NO_PROMO -> false
                    PromoVisibility.MASTER_CARD -> true
                    PromoVisibility.MASTER_CARD_V2 -> false
                    PromoVisibility.HIDE_PROMO_CARD -> true
                }
            } else {
                false
            }
            upstream.emit(visibility)
        }
    }
}
