package mellenix.enrolment2

/** A profile field the enrolment draft lacks or has not verified, read from the API by constant name. */
enum class MissingField {
    NAME,
    ADDRESS,
    EMAIL,
    PHONE_NUMBER;

    companion object {
        /**
         * Fields whose absence still lets the draft be used: the draft shows email and phone with
         * their own verification status (see EnrolmentDraft.getVerificationStatus).
         */
        @JvmField
        val ignorable: Set<MissingField> = setOf(EMAIL, PHONE_NUMBER)
    }
}
