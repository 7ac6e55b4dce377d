package app.ui.einvoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.widget.LceContainerLayout

/** View binding of layout/einvoice_autopayment_fragment.xml, written by hand (no view-binding generator runs in this build). */
class AutoPaymentBinding(
    private val rootView: NestedScrollView,
    @JvmField val accountSelection: NccDoubleTextItem,
    @JvmField val amountSelection: NccDoubleTextItem,
    @JvmField val container: LceContainerLayout,
    @JvmField val invoiceType: NccDoubleTextItem,
    @JvmField val invoicerName: NccDoubleTextItem,
    @JvmField val validitySelection: NccDoubleTextItem,
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AutoPaymentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AutoPaymentBinding {
            val root = inflater.inflate(R.layout.einvoice_autopayment_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): AutoPaymentBinding = AutoPaymentBinding(
            rootView = rootView as NestedScrollView,
            accountSelection = find(rootView, R.id.account_selection),
            amountSelection = find(rootView, R.id.amount_selection),
            container = find(rootView, R.id.einvoice_autopayment_container),
            invoiceType = find(rootView, R.id.einvoice_invoice_type),
            invoicerName = find(rootView, R.id.einvoice_invoicer_name),
            validitySelection = find(rootView, R.id.validity_selection),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
