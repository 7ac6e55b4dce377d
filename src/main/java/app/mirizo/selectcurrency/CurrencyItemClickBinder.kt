/*
 * For each bound row, casts the holder and item, throwing on other types, and sets a click
 * listener built from the list fragment and that row's currency.
 */
package app.mirizo.selectcurrency

import adapter.ViewHolderBase
import app.currency.Currency2
import app.debug.SystemUtils
import telrarix.ViewClickListener

class CurrencyItemClickBinder(val selectionFragment: CurrencyListFragment) : SystemUtils() {

    override fun onResult(holder: ViewHolderBase<*>, item: Any?) {
        val itemHolder = holder as CurrencyItemViewHolder
        val cur = item as Currency2
        itemHolder.itemView.setOnClickListener(ViewClickListener(1, selectionFragment, cur))
    }
}
