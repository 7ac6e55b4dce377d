package payment

/**
 * The credit transfer scheme a payment is sent under; Gson writes the constant's name.
 */
enum class PaymentScheme {
    DANISH_DOMESTIC_CREDIT_TRANSFER,
    SEPA_CREDIT_TRANSFER,
    NORWEGIAN_DOMESTIC_CREDIT_TRANSFER,
}
