/*
 * Runs a deferred selection action for one of two screens, picked by id: id 0 passes the chosen
 * category's id to the category presenter, and every other id shows the chosen bank in the bank
 * selection view. Both base and parcelable are cast to the types the branch expects.
 */
package app.transactions3

import android.os.Parcelable
import Fl.CategoryViewData
import app.dispute.ui.CategoryPresenter
import app.fragment.BaseMvpFragment
import app.loan.invoice.Bank
import app.payment.form.BeneficiaryPresenter
import app.payment.ui.BankSelectionFragment
import app.payment.ui.BankSelectionView
import nb.features.pfm.transactions.view.TransactionCategorySelectionFragment

class ActionInvoker(
  @JvmField val base: BaseMvpFragment<*, *>,
  @JvmField val parcelable: Parcelable,
  @JvmField val id: Int
) : () -> Unit {

  override fun invoke() {
    when (id) {
      0 -> ((base as TransactionCategorySelectionFragment).presenter as CategoryPresenter).onCategorySelectedView(
          (parcelable as CategoryViewData).categoryId
      )
      else -> {
        val presenter = (base as BankSelectionFragment).presenter as BeneficiaryPresenter
        val selectedBank = parcelable as Bank
        (presenter.view() as BankSelectionView).showSelectedBank(selectedBank)
      }
    }
  }

}
