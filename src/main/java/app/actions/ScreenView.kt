/*
 * Declares the calls a presenter makes to drive one screen: enabling and toggling controls,
 * showing messages, errors, dialogs, empty and retry states, progress, payment details and
 * summaries. Messages and errors come as text or as Android resource ids, through separate
 * methods.
 */
package app.actions

import mvp.BaseView
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer

interface ScreenView : BaseView {
    fun setButtonEnabled(enabled: Boolean)

    /**
     * success tells whether text reports a success or a failure.
     */
    fun showMessage(text: String?, success: Boolean)

    fun showEmptyState()

    fun setProgressVisible(visible: Boolean)

    fun setCheckboxChecked(checked: Boolean)

    fun showRetry()

    /**
     * Either argument may be null.
     */
    fun showPaymentDetails(payment: Transfer?, paymentData: Reservation?)

    fun setSwitchChecked(checked: Boolean)

    fun closeScreen()

    fun showTitle(title: String?)

    fun showErrorResource(errorResId: Int)

    fun setTitleResource(titleRes: Int)

    fun setIconResource(iconRes: Int)

    fun setVisible(visible: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setLoading(loading: Boolean)

    fun setSelected(selected: Boolean)

    fun showSuccess()

    fun showEditor()

    fun showMessageResource(messageResId: Int)

    fun showDialog(title: String?, message: String?)

    fun setExpanded(expanded: Boolean)

    fun clearFields()

    fun showDatePicker()

    fun setHighlighted(highlighted: Boolean)

    fun setPosition(position: Int)

    /**
     * All five arguments are nullable strings, so callers must keep this order; a swapped pair
     * still compiles.
     */
    fun showSummary(
        title: String?,
        subtitle: String?,
        value: String?,
        caption1: String?,
        caption2: String?
    )

    fun showConfirmation()

    fun showCount(count: Int)

    /** Shows (true) or hides the input a BBAN (domestic account number) recipient needs. */
    fun showBbanInput(show: Boolean)

    /** Keeps the creditor's account number with the page's payment state; null clears it. */
    fun setCreditorAccount(accountNumber: String?)
}
