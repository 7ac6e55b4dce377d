package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import faq.model.common.uitoolkit.widget.BalanceView

/** View binding of layout/loan_balance.xml, written by hand (no view-binding generator runs in this build). */
class LoanBalanceBinding(
    @JvmField val expandableLayout: View,
    @JvmField val dateLabel: TextView,
    @JvmField val balance: BalanceView,
) : ViewBinding {
    override fun getRoot(): View = expandableLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoanBalanceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoanBalanceBinding {
            val root = inflater.inflate(R.layout.loan_balance, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): LoanBalanceBinding = LoanBalanceBinding(
            expandableLayout = rootView,
            dateLabel = find(rootView, R.id.date_label),
            balance = find(rootView, R.id.balance),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
