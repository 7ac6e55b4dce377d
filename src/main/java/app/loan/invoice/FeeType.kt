package app.loan.invoice

/**
 * Kind of a fee in a payment's fee breakdown. The backend sends it as the constant's name, and
 * FeeInfo parcels it by name too.
 */
enum class FeeType {
    TRANSFER,
    CURRENCY_CONVERSION,
    EXPRESS,
    CROSS_BORDER,
    OTHER
}
