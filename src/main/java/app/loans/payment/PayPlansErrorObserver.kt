/*
 * On a failed pay plan fetch, shows the load error and logs it, cast to Throwable.
 */
package app.loans.payment

import app.analytics2.Analytics
import I8.e_2

internal class PayPlansErrorObserver<T : Any?>(val presenter: LoanPayPlansPresenter) : e_2<T> {
  override fun accept(error: T) {
    presenter.view.showLoadError()
    Analytics.logException(error as Throwable, "loans_error", "failed to fetch loan pay plans")
  }
}
