package quicktransfer

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

/**
 * A row of the quick transfer sheet's account list: the account's name and number, checked when it
 * is the chosen destination. The sheet's adapter hands its clicks to the sheet.
 */
class SelectableItemViewHolder : CreatingViewHolder<Any>() {

    private lateinit var row: NccDoubleTextItem

    override fun createView(context: Context): View = NccDoubleTextItem(context).also { row = it }

    override fun bind(item: Any) {
        val selectable = item as SelectableItem
        row.primaryText = selectable.value.getSummary(row.context)
        row.infoText = selectable.value.rawNumber
        row.itemChecked = selectable.selected
    }
}
