package app.einvoice.subscription

import app.data.finance.FinanceRepository
import app.einvoice4.EinvoiceEditView
import app.identity.Invoicer
import app.identity.Subscription
import mvp.BasePresenter

class SubscriptionEditPresenter(val einvoiceService: FinanceRepository) : BasePresenter<EinvoiceEditView>() {

  /**
   * Must be assigned before any member reads it, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var subscription: Subscription

  /** The subscription's invoicer; null until it is loaded. */
  var invoicer: Invoicer? = null
  var disposable: G8.b_2? = null
}
