package app.payment.form

import app.loan.invoice.PaymentSpeed
import app.loan.invoice.Reservation

/**
 * Contract between the domestic payment form (PaymentFormFragment) and PaymentFormPresenter: the
 * shared form contract plus the recipient, reference, end-to-end reference, message, speed and
 * scanner parts only this form has. Status values are the reference checker's status codes.
 */
interface PaymentFormView : app.form.input.PaymentFormView {

    // --- recipient ---------------------------------------------------------------------------------

    fun showRecipient(name: String, account: String)

    fun showRecipientLoading()

    fun showRecipientError(code: String?)

    /** Enables or disables the form's confirm (save) button. */
    fun setSaveEnabled(enabled: Boolean)

    fun lockRecipient()

    fun openRecipientSelection(paymentData: Reservation)

    fun showSameAccountError(visible: Boolean)

    fun showAccountError(code: String?)

    fun setAccountSelectionEnabled(enabled: Boolean)

    fun setAccountPermissionErrorVisible(visible: Boolean)

    fun setSelectedAccount(nameField: String, accountField: String)

    fun showGiroNotAllowedError(visible: Boolean)

    fun showPaymentData(paymentData: Reservation)

    // --- reference ---------------------------------------------------------------------------------

    fun setReferenceFieldVisible(visible: Boolean)

    fun setReferenceFieldEnabled(enabled: Boolean)

    fun setReferenceNumber(referenceNumber: String)

    fun formatReferenceNumber()

    fun setReferenceStatus(status: Int)

    fun setReferenceClearVisible(visible: Boolean)

    fun resetReferenceValidation()

    fun clearReferenceError()

    fun showReferenceError(message: String?)

    fun setReferenceErrorRes(errorRes: Int)

    fun setReferenceMaxLength(maxLength: Int)

    fun setReferenceCounterEnabled(enabled: Boolean)

    fun setReferenceDigitsOnly(digitsOnly: Boolean)

    fun setReferenceImeNext(next: Boolean)

    fun focusReference()

    fun clearReferenceFocus()

    fun setReferenceInfoVisible(visible: Boolean)

    fun showReferenceInformation(textRes: Int)

    fun showReferenceInformationError()

    fun hideReferenceInformation()

    fun resetReferenceInformationColor()

    fun setKidMode(kidMode: Boolean)

    fun showReferenceOrMessageRequired()

    // --- end-to-end reference ----------------------------------------------------------------------

    fun setEndToEndFieldVisible(visible: Boolean)

    fun setEndToEndReferenceVisible(visible: Boolean)

    fun setEndToEndReference(reference: String)

    fun setEndToEndReferenceStatus(status: Int)

    fun setEndToEndClearVisible(visible: Boolean)

    fun clearEndToEndReferenceError()

    fun setEndToEndReferenceError(errorRes: Int)

    fun setEndToEndReferenceMaxLength(maxLength: Int)

    fun setEndToEndReferenceCounterEnabled(enabled: Boolean)

    fun focusEndToEndReference()

    // --- message -----------------------------------------------------------------------------------

    fun setupMessageField()

    fun formatMessage()

    fun showMessage(message: String)

    fun clearMessage()

    fun clearMessageError()

    fun setMessageEnabled(enabled: Boolean)

    fun setMessageFieldEnabled(enabled: Boolean)

    fun setMessageHint(hintRes: Int)

    fun setMessageMaxLength(maxLength: Int)

    fun showError(message: String)

    // --- date, recurrence and speed ----------------------------------------------------------------

    fun setDueDate(date: CharSequence)

    fun setDateSelectionEnabled(enabled: Boolean)

    fun hideDateSelection()

    fun hideRecurringOption()

    fun setupSpeedSelector(visible: Boolean, speed: String?)

    fun setSpeedVisible(visible: Boolean)

    fun setSpeedSelectionEnabled(enabled: Boolean)

    fun setSelectedSpeed(speed: PaymentSpeed)

    fun showSpeed(speed: PaymentSpeed)

    fun setPaymentSpeed(paymentSpeed: PaymentSpeed)

    fun showPaymentSpeedPicker(visible: Boolean, speedTitleRes: Int?)

    fun setExpressPaymentVisible(visible: Boolean)

    fun setExpressPaymentChecked(checked: Boolean)

    // --- scanner, bottom info, loading and signing -------------------------------------------------

    fun showScannerButton()

    fun addScanMenuItem()

    fun launchScanner(paymentData: Reservation)

    fun collapseScanner(delayed: Boolean)

    fun hideScannerBar()

    fun showOcrError(code: String?)

    fun showBottomInfo(infoText: String)

    fun hideBottomInfo()

    fun setLoading(loading: Boolean)

    fun openSigningList(paymentData: Reservation)

    fun showSuccess()

    fun hideKeyboard()
}
