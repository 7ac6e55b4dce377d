/*
 * A list row that creates no views and binds nothing from its item.
 */
package app.pfm.ui

import adapter.ViewHolderBase
import app.budget3.ListItemModel

internal class PlaceholderItemViewHolder : ViewHolderBase<ListItemModel>() {
    override fun initViews() {}
    override fun bind(item: ListItemModel) {
    }
}
