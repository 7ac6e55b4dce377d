/*
 * Declares the calls a payment presenter makes on its form: showing errors and snackbars, filling
 * the amount, message and account fields, toggling the due-date and recurrence rows, applying edit
 * permissions, opening pickers, and finishing with a result. AbstractPaymentFormFragment
 * implements most of them. onToAccountSelected, setInfoText, setAmountLabel and
 * showRecurrenceDialog are left to concrete forms.
 */
package app.form.input

import app.loan.invoice.InvoiceModifyOptions
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.mvp.BaseView
import app.payments.accounts.Product
import app.payments.accounts.ProductFilterMap
import java.math.BigDecimal
import java.time.LocalDate

interface PaymentFormView : BaseView {

    /**
     * Nullable; the fragment passes it with error_default to ErrorMessages for localization.
     */
    fun showSnackbarError(errorMessage: String?)

    fun showSnackbarRes(resId: Int)

    fun showErrorSnackbarRes(resId: Int)

    /**
     * In the fragment, true disables confirm and swaps the scroll content for the loading view.
     */
    fun setSubmitLoading(isLoading: Boolean)

    fun resetToAccount()

    fun setFromAccount(product: Product)

    fun setFromAccountError(errorMessage: String)

    fun setToAccountError(errorMessage: String)

    fun setOwnMessageError(errorId: Int)

    fun openProductPicker(
        selected: Product?,
        accountRestrictions: ProductFilterMap,
        selectableProducts: Boolean,
    )

    /**
     * The fragment's version only pops the back stack; setFromAccount is the call that fills the
     * picker.
     */
    fun onFromAccountSelected(product: Product)

    fun onToAccountSelected(product: Product)

    fun resetOwnMessage()

    fun setOwnMessageImeOptions(hasNext: Boolean)

    fun disableFromAccount()

    fun openRecurrence(reservation: Reservation, dueDate: LocalDate?, onlyRecurrent: Boolean)

    fun onLoadingChanged(isLoading: Boolean)

    fun setPaymentType(paymentType: PaymentType)

    fun setReference(reference: String)

    fun setInfoText(text: CharSequence?)

    fun setMessageError(errorId: Int)

    fun setAmountError(errorId: Int)

    fun setAccountsSameErrorVisible(visible: Boolean)

    fun setCardToLoanErrorVisible(visible: Boolean)

    fun setAmountImeOptions(hasNext: Boolean)

    fun resetMessageInput()

    fun setAmount(amount: String)

    fun setAmountValue(amount: BigDecimal)

    fun setAmountLabel(label: String)

    fun clearAmountFocus()

    fun clearMessageFocus()

    fun setOwnMessageText(text: String)

    fun resetAmountInput()

    fun showAmountError(errorMessage: String)

    fun showMessageError(errorMessage: String)

    fun setDueDateEnabled(enabled: Boolean)

    fun setOwnMessageVisible(visible: Boolean)

    fun setRecurrenceText(recurrenceText: String)

    fun setRecurrenceState(speed: PaymentSpeed)

    fun setRecurrenceEnabled(enabled: Boolean)

    fun setRecurrenceRowVisible(visible: Boolean)

    fun showRecurrenceDialog()

    fun setMessage(message: String)

    fun setMessageVisible(visible: Boolean)

    fun showDueDate()

    fun setSelectableDates(selectableDates: ArrayList<LocalDate>)

    fun setMessageFieldName(resId: Int)

    fun setOwnMessageFieldName(resId: Int)

    /**
     * In the fragment, pickers, due date and recurrence are only ever locked by this call, while
     * amount and message take their flags directly.
     */
    fun applyFieldPermissions(permissions: InvoiceModifyOptions)

    fun setMaxMessageLength(length: Int)

    /**
     * In the fragment, true hides the own-message counter and false shows it.
     */
    fun setCounterEnabled(enabled: Boolean)

    /**
     * In the fragment, the activity result code depends on reservation.isEnabled.
     */
    fun setResultAndFinish(reservation: Reservation)

    fun close()

    fun showProgress()

    fun hideProgress()

    fun showDatePicker(selected: LocalDate, min: LocalDate, max: LocalDate)

    fun scrollToTop()
}
