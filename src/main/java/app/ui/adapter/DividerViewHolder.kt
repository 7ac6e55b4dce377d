package app.ui.adapter

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Draws a [DividerItem] as the theme's list divider, full width. */
class DividerViewHolder : CreatingViewHolder<DividerItem>() {

    override fun createView(context: Context): View {
        // The same theme attribute that RecyclerView's DividerItemDecoration draws.
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val divider = attributes.getDrawable(0)
        attributes.recycle()
        return View(context).apply {
            background = divider
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                divider?.intrinsicHeight?.coerceAtLeast(1) ?: 1,
            )
        }
    }

    override fun bind(item: DividerItem) {
        // The line looks the same for every row, so there is nothing to bind.
    }
}
