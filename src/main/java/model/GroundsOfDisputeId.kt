package model

/**
 * The reason a card transaction is disputed: the final answers of the grounds-of-dispute
 * questionnaire (res/raw/grounds_of_dispute_list), whose ids, upper-cased, are these names. Each
 * reason's evidence items are listed under its id in res/raw/grounds_of_dispute_data.
 */
enum class GroundsOfDisputeId {
    UNKNOWN_TRANSACTION,
    WRONG_AMOUNT,
    CHARGED_TWICE,
    GOODS_NOT_RECEIVED,
    SUBSCRIPTION_CANCELLED,
    ATM_CASH_NOT_RECEIVED,
    CARD_LOST,
    CARD_STOLEN,
}
