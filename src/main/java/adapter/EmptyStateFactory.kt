/*
 * Shows an empty-state label from the string resource id passed to bind, on the theme's
 * ncc_secondaryBackground colour.
 */
package adapter

import android.content.Context
import android.util.TypedValue
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.R

open class EmptyStateFactory : CreatingViewHolder<Int>() {
    override fun createView(context: Context): NccEmpty {
        return NccEmpty(context)
    }

    override fun bind(item: Int) {
        (itemView as NccEmpty).emptyLabel = itemView.context.getString(item)
        val typedValue = TypedValue()
        // resolveRefs is true, so a reference attribute is followed to its final value before data
        // is used as the colour.
        itemView.context.theme.resolveAttribute(R.attr.ncc_secondaryBackground, typedValue, true)
        (itemView as NccEmpty).setBackgroundColor(typedValue.data)
    }
}
