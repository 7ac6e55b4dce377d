package app.enrolment

/**
 * Where an enrolment request stands: not started, running, or finished (successfully or not;
 * the result says which).
 */
enum class ApplicationData {
    NOT_LOADING,
    LOADING,
    DONE
}
