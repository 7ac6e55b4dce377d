package nb.features.pfm.actionableInsights.summary.view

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
import pfm.data.PeriodMode

/** A [PeriodTileItem] row: the period's date label, as the summary's header shows a period. */
class PeriodTileHolder : CreatingViewHolder<PeriodTileItem>() {
  lateinit var binding: FrameTextBinding

  override fun bind(item: PeriodTileItem) {
    val period = item.data ?: return
    // A monthly period shows its start date in long style; any other mode shows the range.
    if (period.resolution === PeriodMode.MONTHLY) {
      binding.label.text = DateFormatter.getInstance().formatWithStyle(period.startDate, FormatStyle.LONG)
    } else {
      binding.label.text = DateRangeFormat.formatRange(period.startDate, period.endDate)
    }
  }

  override fun createView(context: Context): View {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.actionable_insight_summary_header, null, false)
    val label = ViewBindings.findChildViewById<TextView>(view, R.id.period_definition)
    if (label == null) {
      val name: String = view.getResources().getResourceName(R.id.period_definition)
      throw NullPointerException("Missing required view with ID: $name")
    }
    binding = FrameTextBinding(view as FrameLayout, label)
    return view
  }
}
