package app.welleza

/**
 * The dates a dispute's evidence can hold: the ids of the DATE items of
 * res/raw/grounds_of_dispute_data, upper-cased.
 */
enum class DateItemType {
    PURCHASE_DATE,
    EXPECTED_DELIVERY_DATE,
    CANCELLATION_DATE,
    LOSS_DATE,
}
