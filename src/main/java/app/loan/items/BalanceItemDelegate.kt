/*
 * Binds a LoanRepayment row to a layout that shows a due date and a balance. initViews looks up
 * the required child views once and stores them in binding, which every later bind call reads.
 * initViews must run before bind, because binding is lateinit and bind uses it directly.
 */
package app.loan.items

import adapter.ViewHolderBase
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.loan.invoice.LoanRepayment
import databinding.LoanBalanceBinding
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.loans.R

internal class BalanceItemDelegate : ViewHolderBase<Any>() {
    /**
     * Set only in initViews; reading it in bind before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LoanBalanceBinding

    override fun bind(item: Any) {
        // The cast throws ClassCastException for any item that is not a LoanRepayment, so the
        // adapter must route only those items to this holder.
        val loanRepayment = item as LoanRepayment
        binding.dateLabel.text = DateFormatter.getInstance().format(loanRepayment.dueDate, false)
        // total may be null, and the resulting null amount is handed to updateBalance as
        // is.
        val balance = loanRepayment.total?.amount
        binding.balance.updateBalance(balance)
        (binding.dateLabel.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
    }

    override fun initViews() {
        val view = itemView

        // Every child view of the layout is required; the first missing one is reported.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The secondary label and value are looked up only so a missing view fails here; they are
        // not kept in the binding.
        val dateLabel = requireChild<TextView>(R.id.primary_label)
        val balance = requireChild<BalanceView>(R.id.primary_value_balance)
        requireChild<TextView>(R.id.secondary_label)
        requireChild<TextView>(R.id.secondary_value)
        binding =
            LoanBalanceBinding(
                expandableLayout = view, dateLabel = dateLabel,
                balance = balance
            )
    }
}
