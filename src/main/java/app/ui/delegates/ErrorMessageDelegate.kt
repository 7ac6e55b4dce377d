/*
 * Renders an error string in an NccError view. The label comes from
 * ErrorMessages.getLocalizedError, which is given error_default and the item. The top margin
 * matches the empty-state row.
 */
package app.ui.delegates

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.util.ErrorMessages
import com.cydalia.ncc.NccError
import faq.model.common.uitoolkit.R

internal class ErrorMessageDelegate : CreatingViewHolder<String>() {

    override fun createView(context: Context): View = NccError(context)

    override fun bind(item: String) {
        with(itemView as NccError) {
            // The bound string is passed in alongside error_default, and the label shows whatever
            // getLocalizedError returns for that pair.
            setErrorLabel(ErrorMessages.getLocalizedError(R.string.error_default, itemView.context, item))
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(nb.features.tink_common.R.dimen.single_item_top_margin)
        }
    }
}
