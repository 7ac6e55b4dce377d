/*
 * Attaches switch listeners to recycler rows, choosing the row and fragment types by kind. Kind 0
 * wires a save-recipient toggle on a payment row, and any other value wires a product switch on an
 * insights settings row. Holder, result and owner are cast without checks, so a wrong pairing
 * throws ClassCastException when the row binds.
 */
package app.payment.ui

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.insights.model.SharedAccountProductViewData
import com.cydalia.ncc.NccSingleTextItem
import insights.ProductSelectorHolder
import insights2.ProductSwitchListener
import nb.features.payment.pay.view.RecipientFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment

class AdapterBinder(val owner: BaseMvpFragment<*, *>, val kind: Int) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, res: Any?) {
        when (kind) {
            0 -> {
                val holder = adapterItem as PaymentSourceItemBinder
                val on = res as BooleanHolder
                // The listener gets the recipient fragment and the BooleanHolder taken from the
                // result.
                val listener = SaveRecipientToggleListener(owner as RecipientFragment, on)
                (holder.itemView as NccSingleTextItem).setSwitchOnCheckedListener(listener)
            }

            else -> {
                val holder = adapterItem as ProductSelectorHolder
                val product = res as SharedAccountProductViewData
                holder.binding.item.setSwitchOnCheckedListener(
                    ProductSwitchListener(
                        owner as InsightsSettingsFragment,
                        product
                    )
                )
            }
        }
    }
}
