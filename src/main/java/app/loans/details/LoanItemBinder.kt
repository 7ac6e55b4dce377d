/*
 * When bound, casts the holder to IconTextItemDelegate and makes its icon forward clicks to the
 * given fragment through a ClickActionListener.
 */
package app.loans.details

import adapter.ViewHolderBase
import app.actions.ClickActionListener
import app.debug.SystemUtils
import app.loan.items.IconTextItemDelegate

internal class LoanItemBinder(private val clickHandler: LoanNextPaymentFragment) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        (adapterItem as IconTextItemDelegate).iconView.setOnClickListener(ClickActionListener(6, clickHandler))
    }
}
