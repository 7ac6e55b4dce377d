package app.welleza

/**
 * The documents a dispute can be sent with: the ids of the ATTACHMENT items of
 * res/raw/grounds_of_dispute_data, upper-cased.
 */
enum class AttachmentId {
    RECEIPT,
    POLICE_REPORT,
}
