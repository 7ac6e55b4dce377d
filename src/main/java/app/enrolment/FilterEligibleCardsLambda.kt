package app.enrolment

import mellenix.enrolment2.CardInfoParcel as CardInfo

/** Keeps the cards that have an eligible enrolment entry; the current card is left out unless registration is available. */
@Suppress("UNUSED_PARAMETER")
internal fun EnrolmentViewModel.listCards(
    state: AllCardEnrolmentsState,
    allCards: List<CardInfo>,
    screenState: UserState
): List<CardInfo> {
    // No response yet gives an empty list.
    val cardList = state.cardListResponse?.cards ?: return emptyList()

    // The product check ignores the card, so it keeps all or none.
    val eligibleCards = cardList.filter { card ->
        card.isEnrollable && providerState.value.acceptedCardProducts.contains(cardDataState.value.productId)
    }
    // Keeps allCards order.
    val matchingProductCards = allCards.filter { cardInfo ->
        eligibleCards.map { it.cardId }.contains(cardInfo.id)
    }

    return if (userState.value.isMelleNixAvailable) {
        matchingProductCards
    } else {
        // Without registration the current card is dropped.
        matchingProductCards.filterNot { it.id == cardDataState.value.id }
    }
}
