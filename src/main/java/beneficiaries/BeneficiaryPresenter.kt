package beneficiaries

import app.mvp.BasePresenter
import app.payment.ui.PaymentTypeView

/**
 * Presenter of the payment-type screen's beneficiary: ResultHandler(9, presenter) receives the
 * looked-up Beneficiary and has the view show it, enabled when [source] lets the user change it
 * and never pre-checked.
 */
class BeneficiaryPresenter(val source: Boolean) : BasePresenter<PaymentTypeView>()
