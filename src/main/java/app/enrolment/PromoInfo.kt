package app.enrolment

/**
 * The state of the enrolment promo widget: no status shows nothing; [count] is the number of days
 * left to migrate the card.
 */
data class PromoInfo(
    val status: PromoStatus? = null,
    val count: Int? = null
)
