package app.crossborder.view

import app.loan.invoice.PaymentDetails
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import mvp.BaseView
import java.time.LocalDate

/**
 * The cross-border payment form page as its presenter drives it: the sent and received amount
 * fields, the currencies, the due date, the own message, the fees and the exchange rate texts.
 * Texts arrive already formatted; the Int arguments are string resource ids unless named otherwise.
 */
interface CrossBorderPaymentView : BaseView {

    fun setLoading(loading: Boolean)

    /** Shows the form busy while the receiver's bank is looked up. */
    fun showBankLoading(loading: Boolean) = setLoading(loading)

    /** Shows [amount] in the sent amount field, which accepts at most [maxDecimals] decimals. */
    fun showSentAmount(maxDecimals: Int, amount: String)

    /** Shows [amount] in the received amount field, which accepts at most [maxDecimals] decimals. */
    fun showReceivedAmount(maxDecimals: Int, amount: String)

    /** The sent amount field is the one being typed into. */
    fun setSenderAmountEditing()

    /** The received amount field is the one being typed into. */
    fun setReceiverAmountEditing()

    fun setSendAmountInvalid(invalid: Boolean)

    fun clearAmountHints()

    fun showSendAmountError(error: String?)

    fun showReceiveAmountError(error: String?)

    fun hideSendAmount()

    fun hideReceiveAmount()

    fun showStandardAmountFields()

    fun showExtendedAmountFields()

    fun setExtendedFieldVisibility(visible: Boolean)

    /** The converted amount under the amount fields, with the label [labelRes]. */
    fun setConvertedAmountLabel(labelRes: Int, amount: String)

    fun setSendCurrencyLabel(currency: String?)

    fun setReceiverCurrencyLabel(currency: String?)

    fun showCurrencyError()

    fun showTransferCurrencyError(error: String?)

    fun hideSendAsRow()

    fun setSendAsEnabled(enabled: Boolean)

    fun setSendAsLabel(labelRes: Int)

    fun setPayerInputEnabled(enabled: Boolean)

    fun setSharedChargesVisible(visible: Boolean)

    fun showTransferChargesPicker(chargePaidBy: String?)

    fun setUrgencyEnabled(enabled: Boolean)

    /** The payment type row: [speed] is "normal" or "express"; [infoRes] is 0 for no info text. */
    fun showPaymentType(infoRes: Int, speed: String)

    fun showDueDate(dueDate: String)

    fun setDueDateEditable(editable: Boolean)

    fun setDueDateToggle(ownTransfer: Boolean)

    fun showDueDateChangedWarning(show: Boolean)

    /** Opens the date picker on [dueDate], limited to [minDate]..[maxDate]. */
    fun showDatePicker(dueDate: LocalDate, minDate: LocalDate, maxDate: LocalDate)

    /** Offers the own-transfer switch when the receiving account is one of the customer's own. */
    fun showOwnTransferOption(ownAccount: Boolean)

    fun setOwnTransferToggle(ownTransfer: Boolean)

    fun setMessageText(message: String?)

    fun showMessageError(error: String?)

    fun clearMessageError()

    fun clearReferenceMessageError()

    fun setOwnMessageText(ownMessage: String?)

    fun setOwnMessageHint(hint: String?)

    fun showOwnMessageError()

    fun hideOwnMessage()

    fun showPaymentReference(paymentCode: String?)

    fun showPaymentCodeError()

    fun showPaymentCodeInfoError()

    fun showFeeSummary()

    fun hideFeeDisplay()

    fun setFeesVisible(visible: Boolean)

    fun setRateVisible(visible: Boolean)

    /** The fee as the sender pays it. */
    fun setSenderTotal(fee: String?)

    fun setFeeTotals(sentAmount: String?, totalAmount: String?, receivedAmount: String?)

    /** Lists every item of [fees]. */
    fun showFeeList(fees: PaymentDetails)

    /** The text of the fees that are left out of the total; null when there are none. */
    fun showFeesDetails(details: String?)

    fun showFees(feesText: String?)

    /** The fee info text with the price list link. */
    fun setFeesInfoText(text: CharSequence)

    fun showExchangeRateInfo(info: String?)

    /** The exchange rate info text with its help link. */
    fun showExchangeRateInfoLink(text: CharSequence)

    fun showExchangeRateWarning(message: String?)

    /** Opens [url] as help inside the app. */
    fun openHelpUrl(url: String)

    /** Opens [url] outside the app. */
    fun openExternalHelpUrl(url: String)

    /** Moves the focus to the first field that failed validation. */
    fun focusField(fieldId: Int)

    /** Goes on with the validated payment: [payment] as it is sent, [paymentData] as shown. */
    fun submitPayment(payment: Transfer, paymentData: Reservation)

    /** Refreshes the form once rate data is there: [showErrors] marks invalid fields, [homeCurrency] when the received currency is the home one, [sameCurrency] when it is also the sent one. */
    fun updateFormState(showErrors: Boolean, homeCurrency: Boolean, sameCurrency: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    /** Shows the fee details when no exchange rate applies. */
    fun showFeeDetails()

    /** Marks the receiver's IBAN as valid or not. */
    fun setIbanValid(valid: Boolean)

    /** Whether the receiver's bank lies in the euro (SEPA) area. */
    fun setUserEuro(euro: Boolean)

    /** Opens the currency list for the received amount; [internalCurrencies] limits it to the bank's internal currencies. */
    fun openCurrencyList(internalCurrencies: Boolean)

    /** The transfer speed row shows urgent ([urgent]) or ordinary speed. */
    fun setTransferSpeedUrgent(urgent: Boolean)

    /** Opens the currency list for the sent amount; [internalCurrencies] limits it to the bank's internal currencies. */
    fun openSentCurrencyList(internalCurrencies: Boolean)

    /** Opens the list of payment (central bank reporting) codes. */
    fun openPaymentCodeList()
}
