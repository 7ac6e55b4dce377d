/*
 * Shows an empty-state row whose background comes from the theme's ncc_secondaryBackground
 * attribute, with a label and animation taken from the EmptyStatus passed to bind. Both overrides
 * are final, so subclasses keep this.
 */
package app.beneficiary

import adapter.CreatingViewHolder
import address.EmptyStatus
import android.content.Context
import android.util.TypedValue
import android.view.View
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.R

open class EmptyItemBinder : CreatingViewHolder<Any>() {

    final override fun createView(context: Context): View {
        return NccEmpty(context).also {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.ncc_secondaryBackground, typedValue, true)
            val secondaryBackgroundColor = typedValue.data
            it.setBackgroundColor(secondaryBackgroundColor)
        }
    }

    final override fun bind(item: Any) {
        // bind accepts only EmptyStatus items; any other type fails the cast.
        val group = item as EmptyStatus
        (itemView as NccEmpty).emptyLabel = itemView.context.getString(group.text)
        (itemView as NccEmpty).animationSource = group.icon
    }
}
