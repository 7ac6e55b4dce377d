package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R

/** View binding of layout/payment_direct_debit_widget_group.xml, written by hand (no view-binding generator runs in this build). */
class DirectDebitGroupBinding(
    root: LinearLayout,
    @JvmField val directDebitWidget: View,
    @JvmField val monthlyStatementEntryPoint: View,
) : ViewBinding {
    private val rootView: LinearLayout = root

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DirectDebitGroupBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DirectDebitGroupBinding {
            val root = inflater.inflate(R.layout.payment_direct_debit_widget_group, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): DirectDebitGroupBinding = DirectDebitGroupBinding(
            root = rootView as LinearLayout,
            directDebitWidget = find(rootView, R.id.direct_debit_widget),
            monthlyStatementEntryPoint = find(rootView, R.id.monthly_statement_entry_point),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
