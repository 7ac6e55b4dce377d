package app.payment.tokens

/**
 * tapAndPay is always called with googleApi as its first argument.
 */
class TapAndPayClients (val tapAndPay: Z5.a_2, val googleApi: v5.e_2) {
    /** The Google API client, connected while a screen that uses it is resumed. */
    val client: v5.e_2 get() = googleApi
}
