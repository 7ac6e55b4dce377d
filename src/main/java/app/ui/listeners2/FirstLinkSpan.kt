package app.ui.listeners2

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.crossborder.PaymentFormPresenter
import com.cydalia.ncc.R as NccResources

class FirstLinkSpan(
    url: String,
    val fragment: CrossborderSummaryFragment
) : URLSpan(url) {

    /**
     * Clicking opens the product description through the presenter. URLSpan's default link opening is not
     * invoked.
     */
    override fun onClick(p0: View) {
        (fragment.presenter as PaymentFormPresenter).openProductDescription()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Overrides the color set by super. requireContext throws if the fragment is detached.
        ds.color = fragment.requireContext().getColor(NccResources.color.ncc_linktext)
    }
}
