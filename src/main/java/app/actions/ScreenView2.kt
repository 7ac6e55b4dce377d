/*
 * Declares, on top of BaseView, the operations a payment-form view offers to code that drives it:
 * amount and currency fields, fees, exchange rate, due date, messages, errors, loading and the
 * continue and submit states. Only abstract signatures appear, with no default bodies, so any
 * implementer must provide every one.
 */
package app.actions

import android.text.SpannableStringBuilder
import app.base.BaseView
import app.loan.invoice.PaymentDetails
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import java.time.LocalDate

interface ScreenView2 : BaseView {
  fun setupReceivedAmountField(fees: Boolean)
  fun setLoading(loading: Boolean)
  fun showNotice(notice: String)
  fun showAmountError(error: String)
  fun showDueDate(date: String)
  fun showSentAmountField()
  fun setOwnMessage(message: String)
  fun hideProgress()
  fun onDueDateChanged(changed: Boolean)
  fun openSpeedList(speedRes: Int, currency: String)
  fun clearReceivedAmountError()
  fun setOwnTransferChecked(checked: Boolean)
  fun clearFees()
  fun setFeeListVisible(visible: Boolean)
  fun onStepChanged(step: Int)
  /**
   * The transfer and the reservation are delivered together in a single call.
   */
  fun sendPaymentResult(
    result: Transfer, sentCurrencyList: Reservation
  )
  fun setOwnTransferVisible(visible: Boolean)
  fun setExchangeRateInfo(exchangeRateInfo: String)
  fun showSentAmountError(error: String)
  fun onPaymentSaved()
  fun hideExchangeRate()
  fun showReceivedAmountError(error: String)
  fun showAmountWarning()
  fun scrollToPosition(position: Int)
  fun setSentAmount(sentAmount: Int, amount: String)
  fun onFeesReset()
  fun setFeeList(fees: String)
  fun openCurrencyList(feeAmount: Boolean)
  fun onCurrencyCleared()
  fun setAmountTotal(fee: String)
  fun setFeeTotalVisible(delayed: Boolean)
  fun setReceivedAmount(index: Int, amount: String)
  /**
   * The note may be null, so implementers must handle a missing note here and in setPricelistNote.
   */
  fun setExchangeRateNote(exchangeRateNote: SpannableStringBuilder?)
  fun setContentDelayed(contentDelayed: Boolean)
  fun onRetry()
  fun showPaymentCode()
  fun clearOwnMessageError()
  fun setMessageLabel(enabled: Boolean)
  fun setPricelistNote(pricelistNote: SpannableStringBuilder?)
  fun setMessage(message: String)
  /**
   * Any of the three dates may be null, so the picker must open with or without a due date, a
   * minimum date or the option date.
   */
  fun showDatePicker(
    dueDate: LocalDate?, minDate: LocalDate?, option: LocalDate?
  )

  fun onDetach()
  /**
   * The list is star-projected and nullable: the signature fixes no element type, and null must be
   * accepted.
   */
  fun setNonBankingDays(nonBankingDays: ArrayList<*>?)
  fun setChargesLabel(enabled: Boolean)
  fun setSentCurrency(currency: String)
  fun hideOwnMessage()
  fun setFeeLabels(
    feeLabel: Boolean,
    totalLabel: Boolean,
    homeLabel: Boolean
  )

  fun hideSentAmountField()
  fun setDefaultCurrencyInfoVisible(visible: Boolean)
  fun setupSentAmountField()
  /**
   * All three totals are nullable strings, and each may be null on its own.
   */
  fun setFeeTotals(
    tax: String?, totalAmount: String?,
    fee: String?
  )

  fun onFeesLoaded(validation: PaymentDetails)
  fun onSubmitEnabled(enabled: Boolean)
  fun openUrl(url: String)
  fun setContinueEnabled(enabled: Boolean)
  fun openChargesList(feesUrl: String)
  fun openFeeUrl(feeUrl: String)
  fun setExchangeRate(exchangeRate: String)
  fun setDueDateLabel(label: String)
  fun showMessageError(error: String)
  fun setFeeInfoTotal(feeInfoTotal: String)
  fun clearSentAmountError()
  fun onDataLoaded()
  fun onAmountChanged(amount: Int, message: String)
  fun showErrorDialog(message: String)
  fun onLoadingDone()
  fun setFeesVisible(visible: Boolean)
  fun setTransferSpeedUrgent(urgent: Boolean)
  fun showInvalidCharactersError()
  fun onMessageChanged(message: String)
  fun clearMessageError()
  fun setReceivedCurrency(currency: String)
}
