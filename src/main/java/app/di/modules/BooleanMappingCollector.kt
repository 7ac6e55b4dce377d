/*
 * Turns each emitted value, cast to PromoVisibility, into a Boolean and passes it on to the
 * wrapped collector.
 */
package app.di.modules

import kotlinx.coroutines.flow.FlowCollector
import uistate.PromoVisibility

internal class BooleanMappingCollector<T>(
    private val upstream: FlowCollector<Boolean>,
    private val owner: DisputeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a PromoVisibility fails the cast; NO_PROMO and MASTER_CARD give
        // false, and MASTER_CARD_V2 and HIDE_PROMO_CARD give true.
        val visible = when (value as PromoVisibility) {
            PromoVisibility.NO_PROMO, PromoVisibility.MASTER_CARD -> false
            PromoVisibility.MASTER_CARD_V2, PromoVisibility.HIDE_PROMO_CARD -> true
        }
        upstream.emit(visible)
    }
}
