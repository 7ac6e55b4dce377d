/*
 * View holder that writes a plain string into a StatusViewBinding whose statusText is the
 * insurance product name view. initViews must run before bind, because binding is lateinit.
 */
package ui.items2

import adapter.ViewHolderBase
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import status2.StatusViewBinding
import nb.features.home.insurance.R
import androidx.viewbinding.ViewBindings

class InsuranceProductItem : ViewHolderBase<Any?>() {
    lateinit var binding: StatusViewBinding

    override fun bind(obj: Any?) {
        val str = obj as String
        binding.statusText.setText(str)
    }

    override fun initViews() {
        val view: View = itemView
        var id = R.id.insurance_product_icon
        // Both the icon and the name view must exist. id holds the last one checked, so the
        // exception names whichever lookup failed.
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.insurance_product_name
            val findViewById2 = ViewBindings.findChildViewById<TextView>(view, id)
            if (findViewById2 != null) {
                binding = StatusViewBinding(view as ConstraintLayout, findViewById2)
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
