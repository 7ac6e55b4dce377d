/*
 * Declares what a payment form presenter can ask of its screen: field values, errors and hints,
 * summaries, progress, submit state and navigation. BaseView supplies the shared calls. The
 * interface only declares the calls and places no bounds on the values passed.
 */
package app.actions

import android.text.SpannableStringBuilder
import app.mvp.BaseView

interface PaymentFormView : BaseView {
    fun dismiss()

    fun onDataReady()

    fun showBic(bic: String?)

    fun showCountry(country: String)

    fun showLabel(label: String)

    fun setLoading(loading: Boolean)

    fun showInfo(info: String?)

    fun showHint(hint: String)

    fun showWarning(warning: String)

    fun showPair(value: String, hint: String)

    fun showAmount(amount: String)

    fun setFieldValue(value: String?, hideError: Boolean)

    fun showBankName(bic: String)

    /**
     * currency and bic may be null, so implementations must render a missing value.
     */
    fun showTransferDetails(hint: String, currency: String?, bic: String?)

    fun showPayeeDetails(country: String, alias: String, account: String)

    fun disableSubmit()

    fun enableSubmit()

    /**
     * Every summary field is nullable and may arrive empty.
     */
    fun showSummary(payee: String?, account: String?, amount: String?, reference: String?)

    fun showTitleAndSubtitle(title: String, subtitle: String)

    fun showAccountDetails(title: String, reference: String, hideReference: Boolean, hide: Boolean)

    fun clearForm()

    fun showConfirmDialog()

    fun showDate(date: String)

    /**
     * Only bic is required; the remaining details may each be null.
     */
    fun showFullDetails(bic: String, account: String?, countryCode: String?, payee: String?, date: String?)

    fun showCurrency(currency: String)

    fun scrollToTop()

    fun showTitleRes(titleRes: Int)

    /**
     * Colours and icons arrive as plain Int resource ids that the interface does not check.
     */
    fun showStyledText(text: SpannableStringBuilder, currency: String, colorRes: Int, textColorRes: Int, bic: String, iconRes: Int, calendarRes: Int)

    fun setToggles(toggle1: Boolean, toggle2: Boolean)

    fun setReference(reference: String?)

    fun hideKeyboard()

    fun showNote(note: String?)

    fun showErrorRes(errorRes: Int, message: String?)

    fun showMessage(message: String?)

    fun showRecipientError(recipient: String?)

    fun hideError()

    fun showNoResults()

    fun showEmptyState()

    fun showProgress()

    fun hideProgress()

    fun showSuccess()

    fun navigateBack()
}
