package app.payment.tokens

/**
 * tapAndPay is always called with googleApi as its first argument.
 */
class TapAndPayClients (val tapAndPay: Z5.a_2, val googleApi: v5.e_2)
