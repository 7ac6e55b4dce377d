/*
 * createView makes one NccSingleTextItem per row and keeps it, so it must run before bind. bind
 * casts each item to RecurrenceOption and shows its label and checked state.
 */
package recurrence2

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccSingleTextItem
import recurrence.RecurrenceOption

class SingleTextItemHolder : CreatingViewHolder<Any>() {
    lateinit var singleTextItem: NccSingleTextItem

    public override fun createView(context: Context): View {
        singleTextItem =
            NccSingleTextItem(context, 1163752693, true)
        return singleTextItem
    }

    public override fun bind(item: Any) {
        val recurrenceOption = item as RecurrenceOption
        singleTextItem.primaryText = recurrenceOption.label
        singleTextItem.setItemChecked(recurrenceOption.selected)
    }
}
