package app.enrolment

/** A profile update as the activation screen follows it: [mellenix.CardUpdateRequest]. */
typealias ProfileUpdateState = mellenix.CardUpdateRequest

/** Where a profile update stands: [CardUpdateState]. */
typealias ProfileUpdateStatus = CardUpdateState

/** What an update concerns: [mellenix.UpdateType]. */
typealias ProfileUpdateTarget = mellenix.UpdateType
