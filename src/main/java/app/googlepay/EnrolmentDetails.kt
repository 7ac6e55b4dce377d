package app.googlepay

/**
 * The payment network of a card token, as the wallet API sends it in "payment_network". The
 * wallet's in-app verification is asked for per network: [ANDROID_PAY] and [SAMSUNG_PAY] are the
 * names the IAV intent builder gives the two networks (the a2a action is Visa's).
 */
enum class EnrolmentDetails {
    MASTERCARD,
    VISA;

    companion object {
        /** The network that the token service knows as provider 3 (Mastercard). */
        @JvmField
        val PAYMENT_NETWORK_A = MASTERCARD

        /** The network that the token service knows as provider 4 (Visa). */
        @JvmField
        val PAYMENT_NETWORK_B = VISA

        /** Mastercard, whose verification opens with the "<package>.action.ACTIVATE_TOKEN" action. */
        @JvmField
        val ANDROID_PAY = MASTERCARD

        /** Visa, whose verification opens with the "<package>.a2a" action. */
        @JvmField
        val SAMSUNG_PAY = VISA
    }
}
