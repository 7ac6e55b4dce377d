package app.enrolment

import mellenix.enrolment2.CardEnrolmentsResponse

/**
 * Null until a card list is set; MelleNixStateCollector then reports the item not visible.
 */
data class AllCardEnrolmentsState(
    val cardListResponse: CardEnrolmentsResponse? = null
)
