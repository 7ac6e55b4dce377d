/*
 * Binds a bank row so that tapping it runs SelectBankAction, which hands that bank to the
 * payment-type fragment.
 */
package app.payment.ui

import adapter.AdapterItem
import app.loan.invoice.Bank
import app.debug.SystemUtils
import clicks.ViewClicks

class BankItemBinder(
        val fragment: PaymentTypeFragment
) : SystemUtils() {

    override fun onResult(adapterItem: AdapterItem<*>, itemModel: Any?) {
        itemModel as Bank

        ViewClicks.setClickAction(
                adapterItem.itemView,
                SelectBankAction(fragment, itemModel)
        )
    }
}
