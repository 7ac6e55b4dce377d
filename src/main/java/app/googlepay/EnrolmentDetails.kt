package app.googlepay

/**
 * The payment network of a card token, as the wallet API sends it in "payment_network", and the
 * wallet platform whose in-app verification a token needs.
 */
enum class EnrolmentDetails {
    MASTERCARD,
    VISA,
    ANDROID_PAY,
    SAMSUNG_PAY;

    companion object {
        /** The network that the token service knows as provider 3 (Mastercard). */
        @JvmField
        val PAYMENT_NETWORK_A = MASTERCARD

        /** The network that the token service knows as provider 4 (Visa). */
        @JvmField
        val PAYMENT_NETWORK_B = VISA
    }
}
