package app.enrolment

import app.card2.CardInfo

/** Keeps the cards that have an eligible enrolment entry; the current card is left out unless registration is available. */
@Suppress("UNUSED_PARAMETER")
internal fun EnrolmentViewModel.listCards(
    state: AllCardEnrolmentsState,
    allCards: List<CardInfo>,
    screenState: EnrolmentScreenState
): List<CardInfo> {
    // No response yet gives an empty list.
    val cardList = state.cardListResponse?.cardList ?: return emptyList()

    // The product check ignores the card, so it keeps all or none.
    val eligibleCards = cardList.filter { card ->
        card.isEligible && profileState.value.acceptedProducts.contains(cardDataState.value.product)
    }
    // Keeps allCards order.
    val matchingProductCards = allCards.filter { cardInfo ->
        eligibleCards.map { it.cardId }.contains(cardInfo.cardId)
    }

    return if (isRegistrationServiceAvailable()) {
        matchingProductCards
    } else {
        // Without registration the current card is dropped.
        matchingProductCards.filterNot { it.cardId == cardDataState.value.cardId }
    }
}
