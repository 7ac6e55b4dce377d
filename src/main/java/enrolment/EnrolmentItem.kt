package enrolment

/**
 * Representation of an enrolment.
 */
data class EnrolmentItem(
        val id: String,
        val nickname: String,
        val type: AuthItemType
)
