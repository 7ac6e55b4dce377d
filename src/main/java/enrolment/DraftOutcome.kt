package enrolment

/** How an enrolment draft ended: done, refused for the age requirement, or failed otherwise. */
enum class DraftOutcome {
    DONE,
    ERROR,
    ERROR_AGE_REQUIREMENT_NOT_MET
}
