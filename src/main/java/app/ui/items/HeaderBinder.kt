/*
 * Creates a header view with accessibility insets applied, then sets its text from the Int passed
 * as the bound value.
 */
package app.ui.items

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.ui.insets.AccessibilityUtils
import com.cydalia.ncc.NccHeader

internal class HeaderBinder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View = NccHeader(context).also {
        AccessibilityUtils.applyInsets(it, true)
    }

    override fun bind(value: Any) {
        (itemView as NccHeader).setText(value as Int)
    }
}
