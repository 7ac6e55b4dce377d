/*
 * Carries the template fields decoded from a notification's parameters and maps its template id to
 * a notification type, with e-invoice ids depending on the MessageCentreFilters flag.
 */
package notifications3

import com.google.gson.annotations.SerializedName
import notifications2.MessageCentreFilters

class NotificationTemplateData {
    /**
     * Prefers the due key and falls back to duedate; null when neither was present.
     */
    fun getDueDate() = due ?: dueDate

    /**
     * Returns null for unknown ids and for e-invoice ids when the flag is off, which makes
     * NotificationItem.resolveType fall back to the source match.
     */
    fun resolveType(): NotificationType? =
        when (templateId) {
            "payment-failure" -> NotificationType.FAILED_PAYMENT
            "new_message" -> NotificationType.NEW_MESSAGE
            "einvoice-confirmed",
            "new_direct_debit_einvoice",
            -> if (MessageCentreFilters.isEinvoiceEnabled()) NotificationType.EINVOICE_CONFIRMED else null
            "einvoice-unconfirmed" ->
                if (MessageCentreFilters.isEinvoiceEnabled()) NotificationType.EINVOICE_UNCONFIRMED else null
            "new_einvoice" ->
                if (MessageCentreFilters.isEinvoiceEnabled()) {
                    // new_einvoice never yields null: with the flag on it maps to
                    // EINVOICE_UNCONFIRMED, with it off to NEW_EINVOICE.
                    NotificationType.EINVOICE_UNCONFIRMED
                } else {
                    NotificationType.NEW_EINVOICE
                }
            "rejected_transaction_funds_ecm" -> NotificationType.REJECTED_TRANSACTION_FUNDS
            "rejected_transaction_limit_ecm" -> NotificationType.REJECTED_TRANSACTION_LIMIT
            "rejected_transaction_account_ecm" -> NotificationType.REJECTED_TRANSACTION_ACCOUNTS
            "rejected_dd_transaction_funds" -> NotificationType.REJECTED_DIRECT_DEBIT_FUNDS
            "rejected_dd_transaction_account" -> NotificationType.REJECTED_DIRECT_DEBIT_ACCOUNTS
            "rejected_dd_transaction_limit" -> NotificationType.REJECTED_DIRECT_DEBIT_LIMIT
            "insights-monthly-summary" -> NotificationType.INSIGHTS_MONTHLY_SUMMARY
            "new_dd_amount_limit" -> NotificationType.DIRECT_DEBIT_AMOUNT_LIMIT_ALERT
            else -> null
        }

    /**
     * Private and only read by resolveType; matching is exact and case-sensitive.
     */
    @SerializedName("template_id")
    private var templateId: String? = null

    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("due")
    private var due: String? = null

    @SerializedName("duedate")
    private var dueDate: String? = null

    @SerializedName("invoicer")
    var invoicer: String? = null

    @SerializedName("creator")
    var creator: String? = null
}
