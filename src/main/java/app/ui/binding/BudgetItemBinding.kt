package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R

/** View binding of layout/budget_item.xml, written by hand (no view-binding generator runs in this build). */
class BudgetItemBinding(
    root: CardView,
    @JvmField val budgetAmount: View,
    @JvmField val dateInterval: View,
    @JvmField val leftAmount: View,
    @JvmField val leftPercentage: View,
    @JvmField val progress: View,
    @JvmField val spentAmount: View,
    @JvmField val spentPercentage: View,
    @JvmField val editBudgetButton: View,
) : ViewBinding {
    private val rootView: CardView = root

    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BudgetItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BudgetItemBinding {
            val root = inflater.inflate(R.layout.budget_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): BudgetItemBinding = BudgetItemBinding(
            root = rootView as CardView,
            budgetAmount = find(rootView, R.id.budget_amount),
            dateInterval = find(rootView, R.id.date_interval),
            leftAmount = find(rootView, R.id.left_amount),
            leftPercentage = find(rootView, R.id.left_percentage),
            progress = find(rootView, R.id.progress),
            spentAmount = find(rootView, R.id.spent_amount),
            spentPercentage = find(rootView, R.id.spent_percentage),
            editBudgetButton = find(rootView, R.id.edit_budget_button),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
