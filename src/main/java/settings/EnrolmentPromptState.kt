package settings

/** Which rows the enrolment settings section shows: none, enrolment, manage, or both. */
enum class EnrolmentPromptState {
    Hidden,
    Enrolment,
    Manage,
    /** Both rows, the enrolment row above the manage row. */
    AllVisible
}
