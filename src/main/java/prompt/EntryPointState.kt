package prompt

/** Which click-to-pay entry points the card settings offer: none, enrolment, manage, or both. */
enum class EntryPointState {
    HIDE,
    ENROLL,
    MANAGE,
    ENROLL_AND_MANAGE
}
