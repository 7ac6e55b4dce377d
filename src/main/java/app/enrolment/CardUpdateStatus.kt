package app.enrolment

/**
 * Which finished update a [mellenix.CardUpdateRequest] reports to the manage screen: none yet, a
 * profile update, or the removal of a card.
 */
enum class CardUpdateStatus {
    NONE,
    UPDATE_PROFILE,
    REMOVE_CARD
}
