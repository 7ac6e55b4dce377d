/*
 * Inserts an empty View whose width fills the parent and whose height comes from the dimension
 * resource id in CodeHolder.code.
 */
package app.uihelpers

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import budget.model.CodeHolder

class SpacerViewHolder : CreatingViewHolder<CodeHolder>() {

    override fun createView(context: Context): View {
        return View(context)
    }

    override fun bind(item: CodeHolder) {
        itemView.run {
            layoutParams.width = MATCH_PARENT
            // getDimensionPixelSize converts the dimension to whole pixels, and the existing
            // layout params are changed in place.
            layoutParams.height =
                (context.resources.getDimensionPixelSize(item.code))
        }
    }
}
