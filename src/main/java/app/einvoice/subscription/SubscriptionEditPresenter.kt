package app.einvoice.subscription

import app.data.finance.FinanceRepository
import app.einvoice4.EinvoiceEditView
import app.identity.Invoicer
import app.identity.Subscription
import mvp.BasePresenter

class SubscriptionEditPresenter(val einvoiceService: FinanceRepository) : BasePresenter<EinvoiceEditView>() {

  /**
   * Both must be assigned before any member reads them, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var subscription: Subscription
  lateinit var details: Invoicer
  var disposable: G8.b_2? = null
}
