/*
 * Makes flings and drags settle so that a card's left edge lines up one medium margin in from the
 * carousel's left edge. findSnapView picks the card at rest, and findTargetSnapPosition picks the
 * card after a fling by direction. calculateDistanceToFinalSnap then gives the horizontal scroll
 * that brings that card's left edge to the margin.
 */
package carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.cydalia.ncc.R as NccResources
import kotlin.math.abs

/**
 * Defines where cards snap on the carousel.
 */
class CenterSnapHelper : SnapHelper() {
    private var margin = 0

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The margin must be read before super attaches, because attaching can start snapping. The
        // view must be non-null here, since !! throws on null.
        margin = recyclerView!!.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray = intArrayOf(
        targetView.left - margin,
        0
    )

    /**
     * Chooses the child whose left edge is nearest the margin, on either side. It returns null
     * when there are no children.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        (0..< layoutManager.childCount)
            .mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { abs(it.left - margin) }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val cards = (0..< layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
        // A positive velocityX picks the nearest card at or to the right of the margin. Zero or
        // negative velocity picks the nearest card to the left of it.
        val closestCard: View? = if (velocityX > 0) {
            cards.filter { it.left - margin >= 0 }.minByOrNull { it.left - margin }
        } else {
            cards.filter { it.left - margin < 0 }.maxByOrNull { it.left - margin }
        }
        // -1 is returned when no card lies on the chosen side; RecyclerView treats -1 as no
        // position.
        return closestCard?.let { layoutManager.getPosition(it) } ?: -1
    }
}
