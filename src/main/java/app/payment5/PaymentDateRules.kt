package app.payment5

/**
 * The date and price rules of [PaymentVariant]'s companion (getMaxDate, getPricesUrl) under the
 * name the cross-border presenter uses.
 */
typealias PaymentDateRules = PaymentVariant
