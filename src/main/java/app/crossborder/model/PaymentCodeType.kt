package app.crossborder.model

/**
 * Which list a cross-border payment picker shows, and which selection a picker result carries
 * back under "result_crossborder_type_key". Passed in bundles as a Serializable.
 */
enum class PaymentCodeType {
    COUNTRY,
    CURRENCY,
    PAYMENT_CODE,
    CHARGES,
    SPEED,
    /** Currencies of the exchange-rate list. */
    EXCHANGE_RATE_CURRENCIES,
    /** A bank pick; its result goes back like a currency's. */
    BANK,
}
