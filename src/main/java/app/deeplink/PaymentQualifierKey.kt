package app.deeplink

/**
 * Names the feature a binding belongs to when several bindings share a type; each constant
 * becomes a qualifier tag (its name in lower case).
 */
enum class PaymentQualifierKey {
    CARDS,
    MESSAGES,
    ONLINE_MEETING,
    PAYMENT,
    SAVINGS,
    SUPPORT,
}
