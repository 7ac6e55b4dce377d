/*
 * Turns a loaded invoice list into rows on LoanNotificationsPresenter. An empty list adds one
 * empty-state item; otherwise it adds a header, the invoices themselves and a stored-notifications
 * string resource id. Either way, the presenter's whole items list is shown.
 */
package app.loans.payment

import adapter.KeyedSingleDetail
import app.ui.accounts.EmptyStateItem
import com.cydalia.ncc.R.drawable
import com.cydalia.ncc.R.raw
import I8.e_2
import faq.model.common.uitoolkit.R.string

class LoanInvoicesObserver<T : Any>(val presenter: LoanNotificationsPresenter) : e_2<T> {
  override fun accept(invoices: T) {
    if ((invoices as List<Any>).isEmpty()) {
      presenter.items.add(
        EmptyStateItem(
          message = string.Loans_Notifications_NoNotifications,
          imageIdLight = raw.ncc_empty,
          imageIdDark = drawable.ncc_empty
        )
      )
    } else {
      presenter.items.add(KeyedSingleDetail(string.Loans_Notifications_Header))
      presenter.items.addAll(invoices)
      presenter.items.add(string.Loans_Notifications_NotificationsStored)
    }

    presenter.view.showInvoices(presenter.items)
  }
}
