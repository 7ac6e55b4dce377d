package app.uihelpers

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.cydalia.ncc.NccButton
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * View binding of a budget card (layout budget_details_card), written by hand: no view-binding
 * generator runs in this build. BudgetItemViewHolder looks the views up and passes them in.
 */
internal class BudgetItemCardBinding(
    @JvmField val card: CardView,
    @JvmField val budgetAmount: TextView,
    @JvmField val dateInterval: TextView,
    @JvmField val leftAmount: TextView,
    @JvmField val leftPercentage: TextView,
    @JvmField val progress: LinearProgressIndicator,
    @JvmField val spentAmount: TextView,
    @JvmField val spentPercentage: TextView,
    @JvmField val editBudgetButton: NccButton,
) : ViewBinding {

    override fun getRoot(): CardView = card
}
