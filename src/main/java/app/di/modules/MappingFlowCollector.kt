/*
 * For each upstream value, it casts the value to CardSelection and then emits the owner's current
 * card type, not anything taken from the value.
 */
package app.di.modules

import cards.CardType
import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector<T>(
    private val upstream: FlowCollector<CardType>,
    private val owner: DisputeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val request = value as DisputeViewModel.CardSelection
        upstream.emit(owner.currentCardType())
    }
}
