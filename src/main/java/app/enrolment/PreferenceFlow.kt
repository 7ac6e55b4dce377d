/*
 * Emits the view model's current card type, which may be null, upstream for each combo card
 * selection state.
 */
package app.enrolment

import cards.CardType
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow constructor(
    private val upstream: FlowCollector<CardType?>,
    private val model: EnrolmentViewModel
) : FlowCollector<ComboCardSelectionState> {

    override suspend fun emit(value: ComboCardSelectionState) {
        val name = model.getCardType()
        upstream.emit(name)
    }

}
