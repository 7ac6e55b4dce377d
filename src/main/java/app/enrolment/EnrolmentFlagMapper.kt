/*
 * Forwards one Boolean per entry mode: false for REFRESH and NEW_CARD, true for SHOW_PROMO and
 * SHOW_DETAILS.
 */
package app.enrolment

import enrolment.EnrolmentEntryMode
import kotlinx.coroutines.flow.FlowCollector

internal class EnrolmentFlagMapper(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: EnrolmentViewModel
) : FlowCollector<EnrolmentEntryMode> {
    override suspend fun emit(value: EnrolmentEntryMode) {
        // The when covers every enum value, so a new mode must be mapped here before this
        // compiles.
        val result = when (value) {
            EnrolmentEntryMode.REFRESH -> false
            EnrolmentEntryMode.NEW_CARD -> false
            EnrolmentEntryMode.SHOW_PROMO -> true
            EnrolmentEntryMode.SHOW_DETAILS -> true
        }
        collector.emit(result)
    }
}
