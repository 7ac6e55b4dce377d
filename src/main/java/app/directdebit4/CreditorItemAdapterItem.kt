package app.directdebit4

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.agreement.Creditor
import com.cydalia.ncc.NccDoubleTextItem

/**
 * One row of the creditor search results: the creditor's name on the primary line and its
 * Bankgiro number below.
 */
class CreditorItemAdapterItem : CreatingViewHolder<Creditor>() {
    lateinit var item: NccDoubleTextItem

    override fun bind(creditor: Creditor) {
        item.setPrimaryText(creditor.name)
        item.setSecondaryText(creditor.bgNumber)
    }

    override fun createView(context: Context): View {
        item = NccDoubleTextItem(context, NccDoubleTextItem.TYPE_DEFAULT, false)
        return item
    }
}
