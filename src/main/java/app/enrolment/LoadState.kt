package app.enrolment

/**
 * Where a card enrolment stands: nothing running, a request running, waiting for the user to
 * sign, or done.
 */
enum class LoadState {
    IDLE,
    LOADING,
    SIGNING,
    SUCCESS
}
