package app.actions

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.ui6.bindClick
import nb.features.payment.crossborder.view.CrossBorderFragment

/**
 * Makes a currency row of the cross-border currency list clickable; a click hands the row's
 * currency back to the screen that asked for it.
 */
class AdapterItemHandler<T : CurrencyItem>(val fragment: CrossBorderFragment) : SystemUtils() {
    /**
     * The listener captures this row's CurrencyItem. An item that is not a CurrencyItem makes the
     * cast throw.
     */
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val currency = item as CurrencyItem
        adapterItem.itemView.bindClick(CurrencySelectedCallback(currency, fragment))
    }
}
