package app.payment.ui

import address.BeneficiaryType
import app.loan.invoice.Bank
import mvp.BaseView

/**
 * The payment type screen: it lists the payment types (PG, BG or a bank) and returns the choice.
 */
interface PaymentAccountView : BaseView {

    /** Replaces the listed payment types. */
    fun showPaymentTypes(types: List<Any>)

    /** Shows the message with the string resource [messageRes]. */
    fun showMessage(messageRes: Int)

    /** Returns the picked bank to the screen that asked for a payment type. */
    fun showBank(bank: Bank)

    /** Handles the payment type the user picked. */
    fun onPaymentTypeSelected(type: BeneficiaryType)
}
