package jalnevik.validation

/** The personal details that the validators check: the personal ID number and the phone number. */
data class JalneVikInfo(
    val ssn: String?,
    val phoneNumber: String?
)
