package app.welleza.groundsofdispute

/**
 * The kind of evidence a grounds-of-dispute item asks for, as the server names it in the item's
 * "type" field. Descriptions, times and yes/no answers are sent back as text values, amounts with
 * their currency, dates as dates and attachments as document ids.
 */
enum class DisputeItemType {
    AMOUNT,
    ATTACHMENT,
    DATE,
    DESCRIPTION,
    TIME,
    UNDEFINEDYESNO,
    YES_OR_NO
}
