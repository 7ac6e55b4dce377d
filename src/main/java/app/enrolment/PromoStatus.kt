package app.enrolment

/** Which notification the card enrolment promo shows. */
enum class PromoStatus {
    SHOW_PROMO,
    MIGRATE_CARD
}
