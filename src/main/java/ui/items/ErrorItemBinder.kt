/*
 * Creates an NccError view in code and binds a triple to it: a title, then two animation
 * resources, plus a fixed top margin.
 */
package ui.items

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.util.ErrorMessages
import com.cydalia.ncc.NccError
import faq.model.common.uitoolkit.R
import nb.features.tink_common.R as AppResources

internal class ErrorItemBinder : CreatingViewHolder<Triple<Any?, Int, Int>>() {
    override fun createView(context: Context): View {
        return NccError(context)
    }

    override fun bind(item: Triple<Any?, Int, Int>) {
        (itemView as NccError).apply {
            // A String title goes through ErrorMessages.getLocalizedError with error_default, and
            // an Int is read as a string resource id. Any other value, null included, leaves no
            // label.
            errorLabel = (
                when (val title = item.first) {
                    is String -> {
                        ErrorMessages.getLocalizedError(
                            R.string.error_default,
                            context,
                            title
                        )
                    }
                    is Int -> context.getString(title)
                    else -> null
                }
            )

            // The second and third values become the animation source and its fallback resource,
            // in that order.
            animationSource = item.second
            animationFallbackResource = item.third
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                resources.getDimensionPixelSize(AppResources.dimen.single_item_top_margin)
        }
    }
}
