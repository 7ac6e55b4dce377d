package app.enrolment

import cards.CardType
import mellenix.enrolment2.EnrolmentResultV2

/** Holds the result of an enrolment attempt together with the loading indicator, signing data and enrolled card part. */
data class EnrollingState(
    val result: EnrolmentResultV2? = null,
    val loading: ApplicationData = ApplicationData.NOT_LOADING,
    val sign: String = "",
    val auth: String = "",
    val enrolledCardPart: CardType = CardType.UNKNOWN
)
