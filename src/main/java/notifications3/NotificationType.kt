package notifications3

/**
 * The kind of a notification-center item. An item is typed by its template id (see
 * NotificationTemplateData.resolveType) or else by its "source", which the backend sends as the
 * type's name (e.g. "DISTURBANCE_MESSAGE"). [UNKNOWN] is what nothing matched. [cardType] is the
 * card layout the list shows the kind with. The names in the companion are the same kinds, as the
 * template mapping names them.
 */
enum class NotificationType(val cardType: NotificationCardType) {
    EINVOICE(NotificationCardType.NORMAL),
    EINVOICE_CONFIRMED(NotificationCardType.NEW_PAYMENT),
    EINVOICE_UNCONFIRMED(NotificationCardType.NEW_PAYMENT_UNCONFIRMED),
    MESSAGES(NotificationCardType.MESSAGE),
    PAYMENTS(NotificationCardType.NEW_PAYMENT_FAILED),
    OFFER(NotificationCardType.PROMOTION),
    DISTURBANCE_MESSAGE(NotificationCardType.DISTURBANCE),
    MONTHLY_SUMMARY(NotificationCardType.MONTHLY_SUMMARY),
    PAYMENTS_DD_AMOUNT_LIMIT(NotificationCardType.NEW_DIRECTDEBIT_AMOUNT),
    PAYMENTS_REJECTED_DD_FUNDS(NotificationCardType.NEW_DIRECTDEBIT_REJECTED_FUNDS),
    PAYMENTS_REJECTED_DD_ACCOUNT(NotificationCardType.NEW_DIRECTDEBIT_REJECTED_ACCOUNT),
    PAYMENTS_REJECTED_DD_LIMIT(NotificationCardType.NEW_DIRECTDEBIT_REJECTED_LIMIT),
    PAYMENTS_REJECTED_ECM_FUNDS(NotificationCardType.NEW_PAYMENT_FAILED_FUNDS),
    PAYMENTS_REJECTED_ECM_ACCOUNT(NotificationCardType.NEW_PAYMENT_FAILED_ACCOUNT),
    PAYMENTS_REJECTED_ECM_LIMIT(NotificationCardType.NEW_PAYMENT_FAILED_LIMIT),
    UNKNOWN(NotificationCardType.UNKNOWN);

    /** The "source" value of items of this type. */
    val source: String
        get() = name

    companion object {
        @JvmField val NEW_EINVOICE: NotificationType = EINVOICE
        @JvmField val NEW_MESSAGE: NotificationType = MESSAGES
        @JvmField val FAILED_PAYMENT: NotificationType = PAYMENTS
        @JvmField val INSIGHTS_MONTHLY_SUMMARY: NotificationType = MONTHLY_SUMMARY
        @JvmField val DIRECT_DEBIT_AMOUNT_LIMIT_ALERT: NotificationType = PAYMENTS_DD_AMOUNT_LIMIT
        @JvmField val REJECTED_DIRECT_DEBIT_FUNDS: NotificationType = PAYMENTS_REJECTED_DD_FUNDS
        @JvmField val REJECTED_DIRECT_DEBIT_ACCOUNTS: NotificationType = PAYMENTS_REJECTED_DD_ACCOUNT
        @JvmField val REJECTED_DIRECT_DEBIT_LIMIT: NotificationType = PAYMENTS_REJECTED_DD_LIMIT
        @JvmField val REJECTED_TRANSACTION_FUNDS: NotificationType = PAYMENTS_REJECTED_ECM_FUNDS
        @JvmField val REJECTED_TRANSACTION_ACCOUNTS: NotificationType = PAYMENTS_REJECTED_ECM_ACCOUNT
        @JvmField val REJECTED_TRANSACTION_LIMIT: NotificationType = PAYMENTS_REJECTED_ECM_LIMIT
        @JvmField val NOT_SUPPORTED: NotificationType = UNKNOWN

        /** Every type, in declaration order. */
        @JvmStatic
        val allTypes: List<NotificationType> = entries.toList()
    }
}
