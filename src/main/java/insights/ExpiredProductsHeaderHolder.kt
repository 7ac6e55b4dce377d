/*
 * Builds a fixed expired-products header and binds nothing per item, so every bind leaves it
 * unchanged. createView inflates the layout, checks that both required children exist and only
 * then creates the binding. It marks the root as accessibility-focusable.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.insights.model.ExpiredProductsHeaderViewData
import app.ui.binding.ExpiredProductsHeaderBinding
import app.ui.insets.AccessibilityUtils
import nb.features.pfm.R
import androidx.viewbinding.ViewBindings
class ExpiredProductsHeaderHolder : CreatingViewHolder<ExpiredProductsHeaderViewData>() {
    lateinit var binding: ExpiredProductsHeaderBinding

    override fun bind(item: ExpiredProductsHeaderViewData) {
        /* do nothing -- show always the same content */
    }

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.insights_expired_products_header, null, false)

        // Id of the view currently looked up, reported when it is missing
        var missingId = R.id.expired_info_button
        // The children are checked in order, and missingId is moved on before each later lookup so
        // the exception names the first child that is absent.
        val expiredInfoButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (expiredInfoButton != null) {
            missingId = R.id.header_text
            // The header text is only checked for presence; it is not passed into the binding.
            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                binding = ExpiredProductsHeaderBinding(view as ConstraintLayout, expiredInfoButton)

                AccessibilityUtils.setAccessibilityFocusable(view, true)

                return binding.root
            }
        }
        // Reached when either lookup returned null; the binding stays uninitialised.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
