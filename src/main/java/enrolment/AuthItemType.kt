package enrolment

/** The kind of login method an enrolment stands for; OTHER when it is none of the known ones. */
enum class AuthItemType {
    BIOMETRIC,
    PERSONAL_CODE,
    REMEMBER_ME,
    OTHER,
}
