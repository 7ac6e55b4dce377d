/*
 * Shows an account as a two-line item, with the user id on top and the auth token below.
 */
package app.ui.holders

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.identity.AccountInfo
import com.cydalia.ncc.NccDoubleTextItem

class DoubleTextItemHolder : CreatingViewHolder<AccountInfo>() {
    private var doubleTextItem: NccDoubleTextItem? = null

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212860, 0)
    }

    override fun bind(item: AccountInfo) {
        doubleTextItem?.primaryText = item.userId
        doubleTextItem?.secondaryText = item.authToken
    }

    override fun initViews() {
        // The cast throws if the created view is not an NccDoubleTextItem; until this runs, bind
        // writes nothing because the field is still null.
        doubleTextItem = itemView as NccDoubleTextItem
        doubleTextItem?.isPrimaryOnTop = true
    }
}
