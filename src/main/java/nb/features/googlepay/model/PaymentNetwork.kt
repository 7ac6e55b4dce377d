package nb.features.googlepay.model

/**
 * Card scheme that a Google Pay token belongs to, read from the API by constant name.
 */
enum class PaymentNetwork {
    MASTERCARD,
    VISA
}
