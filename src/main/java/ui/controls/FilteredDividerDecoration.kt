/*
 * Draws a drawable divider under the list items whose adapter position passes a filter.
 * getItemOffsets reserves the divider's height below every item, then onDraw paints it only for
 * filtered positions, so unfiltered items keep an empty gap of the same height.
 */
package ui.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Decorator to add dividers to list that can be filtered.
 *
 * @param indexFilter: Filter selecting the adapter positions that get a divider drawn below them.
 */
class FilteredDividerDecoration @JvmOverloads constructor(
    context: Context,
    @DrawableRes drawable: Int,
    private val indexFilter: (Int) -> Boolean = { false },
) : RecyclerView.ItemDecoration() {

    // Throws IllegalArgumentException at construction if the resource yields no drawable.
    private val divider: Drawable = requireNotNull(context.getDrawable(drawable))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        (0 until childCount)
            .forEach { childViewIndex ->
                val child = parent.getChildAt(childViewIndex)
                // Uses the adapter position, not the child index, so a filter such as { it % 2 ==
                // 0 } matches the same items after scrolling; the position is negative while an
                // item has none.
                val itemPosition = parent.getChildViewHolder(child).absoluteAdapterPosition
                // Ignore items without a valid position
                if (itemPosition < 0) return@forEach
                if (indexFilter(itemPosition)) {
                    val top = child.bottom
                    val bottom: Int = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
    }
}
