/*
 * Maps the view model's badge state to an enrolment prompt state. For the hide, enrol and manage
 * cases, it attaches the cards from the current value of the view model's card flow.
 */
package app.enrolment

import mellenix.enrolment2.CardInfoParcel
import prompt.EnrolmentPromptState
import prompt.EntryPointState

class EntryPointMapper constructor(
    private val model: EnrolmentViewModel
) {

    suspend operator fun invoke(
        viewState: CardViewState,
        cardListState: CardsUiState,
        cardState: CardInfoParcel,
        enrolmentState: AllCardEnrolmentsState,
        policyState: ProfileState
    ): EnrolmentPromptState {
        val err = model.getBadgeState()
        val uiState = model.cardFlow.value.cardListResponse

        // acct is null when there is no card list response, and it is passed to withCards
        // unchanged.
        val acct = uiState?.cards
        // This when is used as a value without an else, so every EntryPointState needs a branch.
        // ENROLL_AND_MANAGE returns its prompt constant directly, without the card list.
        val entryPointState = when (err) {
            EntryPointState.HIDE -> EnrolmentPromptState.withCards(
                acct, EnrolmentPromptState.HIDE
            )
            EntryPointState.ENROLL -> EnrolmentPromptState.withCards(
                acct, EnrolmentPromptState.SHOW_ENROLMENT_ENTRY_POINT
            )
            EntryPointState.MANAGE -> EnrolmentPromptState.withCards(
                acct, EnrolmentPromptState.SHOW_MANAGE_ENTRY_POINT
            )
            EntryPointState.ENROLL_AND_MANAGE -> EnrolmentPromptState.SHOW_ENROLMENT_AND_MANAGE_ENTRY_POINTS
        }
        return entryPointState
    }

}
