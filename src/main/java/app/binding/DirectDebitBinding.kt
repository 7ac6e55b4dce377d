package app.binding

import androidx.viewbinding.ViewBinding
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.widget.LceContainerLayout

/**
 * View binding of layout/payment_direct_debit_widget.xml, written by hand (no view-binding generator
 * runs in this build): the agreements row and the LceContainerLayout that is also the root.
 */
class DirectDebitBinding(
    @JvmField val item: NccSingleTextItem,
    @JvmField val container: LceContainerLayout,
    root: LceContainerLayout,
) : ViewBinding {
    private val rootView: LceContainerLayout = root

    override fun getRoot(): LceContainerLayout = rootView
}
