package notifications3

/**
 * The card a notification-center row is drawn as (texts and icon), one per [NotificationType]
 * (see NotificationType.cardType).
 */
enum class NotificationCardType {
    NORMAL,
    NEW_PAYMENT,
    NEW_PAYMENT_UNCONFIRMED,
    MESSAGE,
    NEW_PAYMENT_FAILED,
    PROMOTION,
    DISTURBANCE,
    MONTHLY_SUMMARY,
    NEW_DIRECTDEBIT_AMOUNT,
    NEW_DIRECTDEBIT_REJECTED_FUNDS,
    NEW_DIRECTDEBIT_REJECTED_ACCOUNT,
    NEW_DIRECTDEBIT_REJECTED_LIMIT,
    NEW_PAYMENT_FAILED_FUNDS,
    NEW_PAYMENT_FAILED_ACCOUNT,
    NEW_PAYMENT_FAILED_LIMIT,
    UNKNOWN,
}
