/*
 * Inflates a single TextView layout and only toggles its visibility from the item's flag, so the
 * text itself never changes per item.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.insights.model.InsightsPanelViewData
import app.ui.binding.TextBinding
import nb.features.pfm.R

class AggregationInfoHolder : CreatingViewHolder<InsightsPanelViewData>() {

    private lateinit var binding: TextBinding

    override fun bind(item: InsightsPanelViewData) {
        binding.root.visibility = if (item.isVisible) View.VISIBLE else View.GONE
    }

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.insights_aggregation_info, null, false)
            ?: throw NullPointerException("rootView")
        // createView must run before bind, because bind reads this lateinit binding.
        binding = TextBinding(view as TextView)
        return view
    }
}
