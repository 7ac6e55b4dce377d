package app.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.NccCarousel

/**
 * Moves the carousel's selected indicator to the card the list comes to rest on, and tells
 * [NccCarousel.currentCardChangedListener] when that card changes.
 */
class CarouselScrollListener(private val carousel: NccCarousel) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // A fully shown card wins; while two cards share the screen the first one shown counts.
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION }
            ?: layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION || position == carousel.mediator.selectedIndex) return
        carousel.mediator.selectedIndex = position
        carousel.mediator.updateIndicators()
        carousel.currentCardChangedListener?.invoke(position)
    }
}
