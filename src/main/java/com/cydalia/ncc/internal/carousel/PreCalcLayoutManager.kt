package com.cydalia.ncc.internal.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager for the carousel's measuring pass: it lays out every item, one after another
 * along [orientation] (RecyclerView.HORIZONTAL or VERTICAL), without scrolling or recycling, so
 * that the RecyclerView's auto-measure takes the size of the largest card across the other axis.
 */
class PreCalcLayoutManager(private val orientation: Int) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        var offset = if (orientation == RecyclerView.HORIZONTAL) paddingLeft else paddingTop
        for (position in 0 until state.itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val width = getDecoratedMeasuredWidth(child)
            val height = getDecoratedMeasuredHeight(child)
            if (orientation == RecyclerView.HORIZONTAL) {
                layoutDecoratedWithMargins(child, offset, paddingTop, offset + width, paddingTop + height)
                offset += width
            } else {
                layoutDecoratedWithMargins(child, paddingLeft, offset, paddingLeft + width, offset + height)
                offset += height
            }
        }
    }
}
