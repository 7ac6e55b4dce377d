package enrolment

/** Where the loading of the user's enrolment draft stands. */
enum class DraftState {
    LOADING,
    IN_PROGRESS,
    DONE,
    ERROR
}
