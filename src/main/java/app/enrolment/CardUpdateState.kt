package app.enrolment

/**
 * Where a card or profile update request stands: just asked for (or none pending), waiting for
 * its signing, running after the signing, or finished.
 */
enum class CardUpdateState {
    INITIAL,
    LOADING,
    POTENTIAL_CHECK,
    CHECK
}
