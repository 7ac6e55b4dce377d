package app.payment.list

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.loan.items.LinkItemModel
import app.loans.details.TermsClickListener
import nb.features.loans.view.LoanDetailsFragment

/**
 * Binder of link rows. [kind] 1 is the loan details' terms link: a click on the row opens the
 * loan's general terms document.
 */
class PaymentItemBinder2(val target: BaseMvpFragment<*, *>, val kind: Int) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, o: Any?) {
        val link = o as LinkItemModel
        adapterItem.itemView.setOnClickListener(TermsClickListener(target as LoanDetailsFragment, link))
    }
}
