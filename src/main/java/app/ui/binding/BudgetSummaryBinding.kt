package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.cydalia.nb.R

/** View binding of layout/budget_summary.xml, written by hand (no view-binding generator runs in this build). */
class BudgetSummaryBinding(
    root: LinearLayout,
    @JvmField val budgetAmount: TextView,
    @JvmField val dateInterval: TextView,
    @JvmField val leftAmount: TextView,
    @JvmField val leftPercentage: TextView,
    @JvmField val progress: LinearProgressIndicator,
    @JvmField val spentAmount: TextView,
    @JvmField val spentPercentage: TextView,
) : ViewBinding {
    private val rootView: LinearLayout = root

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BudgetSummaryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BudgetSummaryBinding {
            val root = inflater.inflate(R.layout.budget_summary, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): BudgetSummaryBinding = BudgetSummaryBinding(
            root = rootView as LinearLayout,
            budgetAmount = find(rootView, R.id.budget_amount),
            dateInterval = find(rootView, R.id.date_interval),
            leftAmount = find(rootView, R.id.left_amount),
            leftPercentage = find(rootView, R.id.left_percentage),
            progress = find(rootView, R.id.progress),
            spentAmount = find(rootView, R.id.spent_amount),
            spentPercentage = find(rootView, R.id.spent_percentage),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
