/*
 * As a ThrowingRunnable, refreshes CrossBorderPaymentPresenter2's form. It passes two currency
 * comparisons to updateFormState and enables submit. Depending on currentRate and rateFactor, it
 * then shows the exchange rate, hides the rate, or disables submit again. Finally it stops the
 * loading indicator and validates input when needsValidation is set.
 */
package app.crossborder

import func.throwing.ThrowingRunnable
import app.payment.fees.CurrencyUtils
import java.math.BigDecimal

class PaymentStateUpdater(val presenter: CrossBorderPaymentPresenter2, val showErrors: Boolean) :
    ThrowingRunnable {

    override fun run() {
        val view = presenter.getView()
        val sameCurrency = presenter.homeCurrency == presenter.paymentData.city
        val v = (presenter.paymentData.city == presenter.paymentData.street)
        view.updateFormState(showErrors, sameCurrency, v)
        presenter.getView().setSubmitEnabled(true)
        val rate = presenter.currentRate
        // There are three cases. A rate with a factor other than one shows the rate text. A factor
        // equal to one hides the rate whether or not a rate exists. No rate with a factor other
        // than one disables submit. compareTo ignores scale, so 1.00 counts as one.
        if (rate != null && BigDecimal.ONE.compareTo(presenter.rateFactor) != 0) {
            val variant = presenter.variant
            presenter.getView().showExchangeRateInfo(CurrencyUtils.formatRateText(variant, rate))
            if (variant.type() == 2 || variant.type() == 1 || variant.type() == 3)
                presenter.getView().setFeesVisible(true)
        } else if (BigDecimal.ONE.compareTo(presenter.rateFactor) == 0) {
            presenter.getView().setRateVisible(false)
            presenter.getView().showFeeDetails()
        } else {
            presenter.getView().setSubmitEnabled(false)
            presenter.getView().showFeeDetails()
        }
        presenter.getView().setLoading(false)
        if (presenter.needsValidation) {
            presenter.validateInput()
        }
    }
}
