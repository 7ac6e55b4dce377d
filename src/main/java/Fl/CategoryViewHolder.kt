/*
 * Binds a transaction row with a checkbox. initViews looks up four required child views by id and
 * wraps them in ItemTransactionBinding. bind fills those views from a TransactionWithState.
 */
package Fl

import adapter.ViewHolderBase
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.format.formatDateRange
import app.transactions2.TransactionWithState
import app.ui.binding.ItemTransactionBinding
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.pfm.R

class CategoryViewHolder : ViewHolderBase<Any>() {

    lateinit var binding: ItemTransactionBinding

    override fun initViews() {
        val view = itemView
        // id always holds the view being looked up. When a lookup returns null, the nesting stops
        // there and the error names that first missing view.
        var id = R.id.checkbox_item
        val checkbox = ViewBindings.findChildViewById<CheckBox>(view, id)
        if (checkbox != null) {
            id = R.id.primary_label
            val primaryLabel = ViewBindings.findChildViewById<TextView>(view, id)
            if (primaryLabel != null) {
                id = R.id.primary_value_balance
                val primaryValueBalance = ViewBindings.findChildViewById<BalanceView>(view, id)
                if (primaryValueBalance != null) {
                    id = R.id.secondary_label
                    val secondaryLabel = ViewBindings.findChildViewById<TextView>(view, id)
                    if (secondaryLabel != null) {
                        // The root must be a ConstraintLayout; any other root type throws
                        // ClassCastException here.
                        binding = ItemTransactionBinding(
                            view as ConstraintLayout,
                            checkbox,
                            primaryLabel,
                            primaryValueBalance,
                            secondaryLabel
                        )
                        return
                    }
                }
            }
        }
        // This is reached only when a lookup failed; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(item: Any) {
        val state = item as TransactionWithState

        (binding.primaryLabel as TextView).text = state.transaction.description
        (binding.secondaryLabel as TextView).text =
            state.transaction.run { originalDate.formatDateRange(originalDate) }

        (binding.primaryValueBalance as BalanceView).updateBalance(state.transaction.amount)

        (binding.checkboxItem as CheckBox).isChecked = state.checked
    }
}
