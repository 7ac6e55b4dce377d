package app.transactions.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.deposit.DateRangeOption
import com.cydalia.ncc.NccSingleTextItem

/**
 * Shows a DateRangeOption as a checkable single-line row. The row is created in code, and each
 * bind copies the option's label and selected state into it.
 */
internal class SingleTextItemBinder : CreatingViewHolder<Any>() {
    lateinit var singleTextItem: NccSingleTextItem

    override fun createView(context: Context): View {
        singleTextItem = NccSingleTextItem(context, 1163752693, true)
        return singleTextItem
    }

    override fun bind(item: Any) {
        val dateRangeOption = item as DateRangeOption
        singleTextItem.setPrimaryText(dateRangeOption.label)
        // The checked state is set on every bind, so a reused row never keeps the check mark of
        // the option it showed before.
        singleTextItem.setItemChecked(dateRangeOption.isSelected)
    }
}
