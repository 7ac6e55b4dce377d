package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import faq.model.common.uitoolkit.widget.LceContainerLayout

/** View binding of layout/payment_direct_debit_widget.xml, written by hand (no view-binding generator runs in this build). */
class DirectDebitBinding(
    root: LinearLayout,
    @JvmField val container: LceContainerLayout,
    @JvmField val view1: LceContainerLayout,
) : ViewBinding {
    private val rootView: LinearLayout = root

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DirectDebitBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DirectDebitBinding {
            val root = inflater.inflate(R.layout.payment_direct_debit_widget, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): DirectDebitBinding = DirectDebitBinding(
            root = rootView as LinearLayout,
            container = find(rootView, R.id.container),
            view1 = find(rootView, R.id.container),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
