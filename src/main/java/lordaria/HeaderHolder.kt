/*
 * Shows the heading for a financial period in a list row. createView inflates the header layout
 * and keeps its label in binding. bind then writes either one long-style date or a date range into
 * that label, so createView must run before bind.
 */
package lordaria

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FrameTextBinding
import java.time.format.FormatStyle
import nb.common.format.DateFormatter
import nb.common.format.DateRangeFormat
import nb.features.pfm.R
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode

internal class HeaderHolder : CreatingViewHolder<FinancialPeriod>() {
  lateinit var binding: FrameTextBinding

  override fun bind(item: FinancialPeriod) {
    // Monthly periods show only the start date, and every other mode shows start to end.
    if (item.resolution === PeriodMode.MONTHLY) {
      binding!!.label.text = DateFormatter.getInstance().formatWithStyle(item.startDate, FormatStyle.LONG)
    } else {
      binding!!.label.text = DateRangeFormat.formatRange(item.startDate, item.endDate)
    }
  }

  override fun createView(context: Context): View {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.actionable_insight_summary_header, null, false)
    val label = ViewBindings.findChildViewById<TextView>(view, R.id.period_definition)
    // If the layout has no label, creation fails at once, and the message gives the label's full
    // resource name.
    if (label == null) {
      val name: String = view.getResources().getResourceName(R.id.period_definition)
      throw NullPointerException("Missing required view with ID: $name")
    }
    binding = FrameTextBinding(view as FrameLayout, label)
    return view
  }
}
