package app.enrolment

/**
 * What the enrolment draft's profile data still needs: nothing, a verification, or missing data
 * to be filled in. Missing data outranks verification (see EnrolmentDraft.getIssue).
 */
enum class IssueType {
    NO_ISSUES,
    UNVERIFIED_DATA,
    MISSING_DATA;

    companion object {
        @JvmField
        val NONE = NO_ISSUES

        @JvmField
        val VERIFY = UNVERIFIED_DATA

        @JvmField
        val VERIFICATION_NEEDED = UNVERIFIED_DATA

        @JvmField
        val REVIEW = MISSING_DATA

        @JvmField
        val UPDATE_MISSING_PROFILE_DATA = MISSING_DATA
    }
}
