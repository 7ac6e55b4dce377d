/*
 * Reloads the detail presenter's subscription details each time e is called.
 */
package app.einvoice.subscription

import F8.b_2
import F8.c_2

class RefreshOnResultListener(val presenter: SubscriptionDetailPresenter) : c_2 {

  override fun e(it: b_2) {
    presenter.fetchSubscriptionDetails()
  }
}
