package app.payments.accounts

/**
 * Where a payment card stands in its life: from ordered and sent, through active, to blocked,
 * expired or closed.
 */
enum class CardLifecycleState {
    ORDERED,
    SENT,
    PREACTIVE,
    AWAITING_PIN,
    INACTIVE,
    INACTIVE_FORCED,
    ACTIVE,
    ON_HOLD,
    CUSTOMER_IN_HOLD,
    BLOCKED,
    BLOCKED_BY_BANK,
    EXPIRED,
    CLOSED
}
