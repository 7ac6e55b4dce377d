package app.pelrivan

/**
 * Optional hook told about each payment the repository completes. Koin may hold none, so the
 * repository keeps it nullable and skips the call then.
 */
interface PaymentConfiguration {

    /** Called once per completed payment [paymentId], for the user [userId] in session [sessionId]. */
    fun onMessage(userId: String?, sessionId: String?, paymentId: String?)
}
