package app.enrolment

/**
 * Where a card or profile update request stands: just asked for, running, or finished.
 */
enum class CardUpdateState {
    STARTING,
    LOADING,
    DONE
}
