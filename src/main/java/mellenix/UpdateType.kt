package mellenix

/** What a [CardUpdateRequest] updates: one enrolled card, or the customer's whole enrolment profile. */
enum class UpdateType {
    CARD_UPDATE,
    PROFILE_UPDATE
}
