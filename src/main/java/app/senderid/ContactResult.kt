package app.senderid

/**
 * The contact the push service resolved a registration to: its [contactId], the [source] the
 * request was made for, and whether the contact is still anonymous (not yet named by the app).
 */
data class ContactResult(
    val contactId: String,
    val source: String,
    val isAnonymous: Boolean,
)
