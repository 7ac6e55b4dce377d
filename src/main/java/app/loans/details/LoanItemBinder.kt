package app.loans.details

import app.actions.ClickActionListener
import app.debug.SystemUtils
import app.loan.items.IconTextItemDelegate
import app.loan.items.TextItemModel

internal class LoanItemBinder(private val clickHandler: LoanItemClickHandler) : SystemUtils<IconTextItemDelegate.ViewHolder, TextItemModel>() {
    override fun onResult(adapterItem: IconTextItemDelegate.ViewHolder, item: TextItemModel) {
        // Only the icon gets the click listener; the item model itself is not read here.
        adapterItem.imageView.setOnClickListener(ClickActionListener(6, clickHandler))
    }
}
