package app.welleza

/**
 * The text answers a dispute's evidence can hold (descriptions, times and yes/no answers): the ids
 * of those items of res/raw/grounds_of_dispute_data, upper-cased.
 */
enum class GroundsOfDisputeTextId {
    DESCRIPTION,
    CORRECT_AMOUNT,
    LOSS_TIME,
}
