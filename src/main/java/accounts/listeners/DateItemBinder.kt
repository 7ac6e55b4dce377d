/*
 * Binds each DateRangeOption row so that a tap runs DateFilterAction kind 0, which stores the
 * choice in the owning fragment's presenter and highlights it.
 */
package accounts.listeners

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.deposit.DateRangeOption
import app.transactions.ui.SingleTextItemBinder
import app.ui6.ViewClickBinder

class DateItemBinder(private val owner: DateFilterFragment) : SystemUtils() {
    override fun onResult(holder: ViewHolderBase<*>, item: Any?) {
        val adapterItem = holder as SingleTextItemBinder
        val option = item as DateRangeOption
        ViewClickBinder.bind(adapterItem.itemView, DateFilterAction(0, owner, option))
    }
}
