package app.welleza.groundsofdispute

/** The input a grounds-of-dispute question is answered with on screen. */
enum class GroundsOfDisputeItemType {
    Text,
    Number,
    Amount,
    Date,
    Attachment,
    UndefinedYesNo
}
