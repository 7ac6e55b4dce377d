/*
 * Shows a TrackingPeriodData as a single checkable text row and tags the view with its selection
 * state.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import com.cydalia.ncc.NccSingleTextItem
import app.insights.model.TrackingPeriodData

class SingleTextHolder : CreatingViewHolder<Any>() {

    override fun bind(item: Any) {
        item as TrackingPeriodData

        with(itemView as NccSingleTextItem) {
            setPrimaryText(context.getString(item.labelId))
            setItemChecked(item.isSelected)
        }
        // The tag is read back from the view after setItemChecked, giving "SELECTED" or
        // "NOT_SELECTED".
        if ((itemView as NccSingleTextItem).itemChecked) {
            itemView.tag = "SELECTED"
        } else {
            itemView.tag = "NOT_SELECTED"
        }
    }

    override fun createView(context: Context): View {
        // Built without attributes.
        return NccSingleTextItem(context, null).apply {
            // Lets screen readers focus the item as a whole
            ViewCompat.setScreenReaderFocusable(this, true)
        }
    }
}
