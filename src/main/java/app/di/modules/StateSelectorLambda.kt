/*
 * A three-argument suspend function that ignores its draft, provider and card inputs and returns
 * whatever owner.buildState() gives.
 */
package app.di.modules

import app.enrolment3.CardInfoParcel

internal class StateSelectorLambda(
    private val owner: DisputeViewModel,
) : suspend (DisputeViewModel.EnrolmentDraftState, DisputeViewModel.ProviderState, CardInfoParcel) -> Any? {
    override suspend fun invoke(
        draft: DisputeViewModel.EnrolmentDraftState,
        provider: DisputeViewModel.ProviderState,
        card: CardInfoParcel,
    ): Any? = owner.buildState()
}
