package app.payment.ui

import adapter.AdapterItem
import app.loan.invoice.Bank
import binders.ItemActionBinder
import clicks.ViewClicks

class BankItemBinder(
        val fragment: PaymentTypeFragment
) : ItemActionBinder() {

    /**
     * Every bank row is clickable, and a click hands that bank to the fragment presenter's view.
     */
    override fun onBind(adapterItem: AdapterItem<*>, itemModel: Any?) {
        itemModel as Bank

        ViewClicks.setClickAction(
                adapterItem.itemView,
                SelectBankAction(fragment, itemModel)
        )
    }
}
