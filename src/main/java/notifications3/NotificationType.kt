package notifications3

/**
 * The kind of a notification-center item. An item is typed by its template id (see
 * NotificationTemplateData.resolveType) or else by its "source", which the backend sends as the
 * type's [name]. The kinds the app asks the bank for are named by the categories of
 * notifications2.MessageCentreFilters ("mymessages", "failed-payment", ...), by which the
 * repository keeps a page's items; the other kinds keep their constant's name (e.g.
 * "DISTURBANCE_MESSAGE", "OFFER", which the app gives the items it makes itself). Names are
 * unique: NotificationList adds an item once per type of its name. [UNKNOWN] is what nothing matched. [cardType] is the card
 * layout the list shows the kind with. The names in the companion are the same kinds, as the
 * template mapping names them.
 */
class NotificationType private constructor(val name: String, val cardType: NotificationCardType) {

    /** The "source" value of items of this type. */
    val source: String
        get() = name

    override fun toString(): String = name

    companion object {
        @JvmField val EINVOICE = NotificationType("einvoice", NotificationCardType.NORMAL)
        @JvmField val EINVOICE_CONFIRMED = NotificationType("einvoice-confirmed", NotificationCardType.NEW_PAYMENT)
        @JvmField val EINVOICE_UNCONFIRMED = NotificationType("einvoice-unconfirmed", NotificationCardType.NEW_PAYMENT_UNCONFIRMED)
        @JvmField val MESSAGES = NotificationType("mymessages", NotificationCardType.MESSAGE)
        @JvmField val PAYMENTS = NotificationType("failed-payment", NotificationCardType.NEW_PAYMENT_FAILED)
        @JvmField val OFFER = NotificationType("OFFER", NotificationCardType.PROMOTION)
        @JvmField val DISTURBANCE_MESSAGE = NotificationType("DISTURBANCE_MESSAGE", NotificationCardType.DISTURBANCE)
        @JvmField val MONTHLY_SUMMARY = NotificationType("insights-monthly-summary", NotificationCardType.MONTHLY_SUMMARY)
        @JvmField val PAYMENTS_DD_AMOUNT_LIMIT = NotificationType("amount-limit-dd", NotificationCardType.NEW_DIRECTDEBIT_AMOUNT)
        @JvmField val PAYMENTS_REJECTED_DD_FUNDS = NotificationType("PAYMENTS_REJECTED_DD_FUNDS", NotificationCardType.NEW_DIRECTDEBIT_REJECTED_FUNDS)
        @JvmField val PAYMENTS_REJECTED_DD_ACCOUNT = NotificationType("PAYMENTS_REJECTED_DD_ACCOUNT", NotificationCardType.NEW_DIRECTDEBIT_REJECTED_ACCOUNT)
        @JvmField val PAYMENTS_REJECTED_DD_LIMIT = NotificationType("PAYMENTS_REJECTED_DD_LIMIT", NotificationCardType.NEW_DIRECTDEBIT_REJECTED_LIMIT)
        @JvmField val PAYMENTS_REJECTED_ECM_FUNDS = NotificationType("PAYMENTS_REJECTED_ECM_FUNDS", NotificationCardType.NEW_PAYMENT_FAILED_FUNDS)
        @JvmField val PAYMENTS_REJECTED_ECM_ACCOUNT = NotificationType("PAYMENTS_REJECTED_ECM_ACCOUNT", NotificationCardType.NEW_PAYMENT_FAILED_ACCOUNT)
        @JvmField val PAYMENTS_REJECTED_ECM_LIMIT = NotificationType("PAYMENTS_REJECTED_ECM_LIMIT", NotificationCardType.NEW_PAYMENT_FAILED_LIMIT)
        @JvmField val UNKNOWN = NotificationType("UNKNOWN", NotificationCardType.UNKNOWN)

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
        val allTypes: List<NotificationType> = listOf(
            EINVOICE, EINVOICE_CONFIRMED, EINVOICE_UNCONFIRMED, MESSAGES, PAYMENTS, OFFER, DISTURBANCE_MESSAGE,
            MONTHLY_SUMMARY, PAYMENTS_DD_AMOUNT_LIMIT, PAYMENTS_REJECTED_DD_FUNDS, PAYMENTS_REJECTED_DD_ACCOUNT,
            PAYMENTS_REJECTED_DD_LIMIT, PAYMENTS_REJECTED_ECM_FUNDS, PAYMENTS_REJECTED_ECM_ACCOUNT,
            PAYMENTS_REJECTED_ECM_LIMIT, UNKNOWN,
        )
    }
}
