package app.payment5

/**
 * The per-country payment rules of [PaymentVariant]'s companion under the name some callers use.
 */
typealias PaymentRules = PaymentVariant
