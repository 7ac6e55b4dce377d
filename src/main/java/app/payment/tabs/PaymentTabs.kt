package app.payment.tabs

/** The recipient screen's payment-type tabs (the mode selector of PaymentFormPresenter2). */
enum class PaymentTab {
    /** Cross-border (international) recipient. */
    CROSS_BORDER,

    /** Account number (clearing and account, or local account). */
    ACCOUNT,

    /** Invoice: bankgiro / plusgiro with a reference. */
    INVOICE,
}

/**
 * The tabs of the recipient screen, from its "is_crossborder_payment" and
 * "EXTRA_SHOW_INVOICE_TAB_FIRST" arguments: a cross-border payment starts on the international tab
 * before the account and invoice tabs (the form v2 order: international 0, account 1, giro 2);
 * otherwise account and invoice, the invoice tab first when the screen was opened for an invoice.
 */
fun createPaymentTabs(isCrossborder: Boolean, showInvoiceTabFirst: Boolean): List<PaymentTab> =
    when {
        isCrossborder -> listOf(PaymentTab.CROSS_BORDER, PaymentTab.ACCOUNT, PaymentTab.INVOICE)
        showInvoiceTabFirst -> listOf(PaymentTab.INVOICE, PaymentTab.ACCOUNT)
        else -> listOf(PaymentTab.ACCOUNT, PaymentTab.INVOICE)
    }
