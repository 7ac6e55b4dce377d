/*
 * Turns entry modes into promo-widget visibility flags by wrapping each downstream collector. Each
 * emission reads the current card id and a per-card preference, and when that preference is false
 * every mode gives false.
 */
package app.enrolment

import enrolment.EnrolmentEntryMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowPromoFlow(
    private val wrapped: Flow<EnrolmentEntryMode>,
    private val viewModel: EnrolmentViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        wrapped.collect(PromoVisibilityCollector(collector, viewModel))
    }
}

private class PromoVisibilityCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: EnrolmentViewModel
) : FlowCollector<EnrolmentEntryMode> {

    override suspend fun emit(value: EnrolmentEntryMode) {
        val cardId = viewModel.cardDataFlow.value.id
        // The key is the prefix followed by the card id, so card 42 reads the key ending in 42. A
        // missing key or null preferences both count as true.
        val hasShownPromo = viewModel.preferences?.getBoolean("SHOW_CLICK_TO_PAY_V2_PROMO_WIDGET$cardId", true) != false
        val promoFlag = if (hasShownPromo) {
            when (value) {
                EnrolmentEntryMode.REFRESH -> false
                EnrolmentEntryMode.NEW_CARD -> true
                EnrolmentEntryMode.SHOW_PROMO -> false
                EnrolmentEntryMode.SHOW_DETAILS -> true
            }
        } else {
            false
        }
        collector.emit(promoFlag)
    }
}
