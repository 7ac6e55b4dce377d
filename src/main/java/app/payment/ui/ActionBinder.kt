/*
 * Binds a recycler row for a beneficiary: onResult casts the result to BeneficiaryViewModel and
 * makes a tap on the row's view run BeneficiarySelectedAction with the fragment and that item.
 */
package app.payment.ui

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.ui6.ViewClickBinder
import nb.features.payment.pay.view.RecipientFragment

class ActionBinder(val payView: RecipientFragment) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, res: Any?) {
        val item = res as BeneficiaryViewModel
        ViewClickBinder.bindClick(
            adapterItem.itemView,
            BeneficiarySelectedAction(
                payView,
                item
            )
        )
    }
}
