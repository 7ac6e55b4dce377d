/*
 * Shows a salary day of the month as a double-text row. bind formats the day as a January date and
 * adds a fixed secondary label and an edit icon.
 */
package insights

import android.content.Context
import android.view.View

import androidx.core.view.ViewCompat

import app.account.RemoteConfigAdapter

import adapter.CreatingViewHolder

import com.cydalia.ncc.NccDoubleTextItem

import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

import java.time.MonthDay

class SalaryDateItem : CreatingViewHolder<Int>() {
    override fun bind(item: Int) {
        val modelItem = item
        val doubleTextView = itemView as NccDoubleTextItem
        // January is used as the month, so MonthDay.of throws DateTimeException unless the day is
        // from 1 to 31.
        val monthDay = MonthDay.of(1, modelItem)
        doubleTextView.primaryText = DateFormatter.getInstance().format(monthDay, true)
        doubleTextView.secondaryText = doubleTextView.context.getString(R.string.PFM_HH_SalaryDate)
        doubleTextView.setIconItem(R.drawable.edit)
    }

    override fun createView(context: Context): View {
        val doubleText = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212866, false)
        // Makes the row focusable for screen readers.
        ViewCompat.setScreenReaderFocusable(doubleText, true)
        return doubleText
    }
}
