package app.directdebit4

import adapter.ItemClickListener
import android.view.View
import app.account3.ParcelableItem

/**
 * Click listener of an agreement row: opens the clicked creditor's agreement on the list view.
 */
class CreditorClickBinder(private val view: CreditorListView) : ItemClickListener<ParcelableItem> {
    override fun onItemClick(view: View, item: ParcelableItem) {
        this.view.openCreditor(item)
    }
}
