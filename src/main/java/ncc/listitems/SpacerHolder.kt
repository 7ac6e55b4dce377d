/*
 * Sizes a bare View as a full-width spacer row. Its height is the Toggle's heightRes dimension in
 * pixels, or 0 when the toggle is hidden.
 */
package ncc.listitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import categories.Toggle

class SpacerHolder: CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        item as Toggle
        itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        itemView.layoutParams.height = if (item.hidden) 0 else itemView.context.resources.getDimensionPixelSize(item.heightRes)
    }

    override fun createView(context: Context): View {
        return View(context)
    }
}
