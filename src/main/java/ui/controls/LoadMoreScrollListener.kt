package ui.controls

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list is scrolled to within [visibleThreshold] rows of its end.
 * It asks once until [isLoading] is cleared, and not at all once [hasMore] is false or it is not
 * [isEnabled].
 */
abstract class LoadMoreScrollListener(
    private val layoutManager: LinearLayoutManager?,
    private val visibleThreshold: Int,
) : RecyclerView.OnScrollListener() {

    var isLoading = false
    var hasMore = true
    var isEnabled = true

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        if (dy <= 0 || !isEnabled || !hasMore || isLoading) return
        if (manager.findLastVisibleItemPosition() + visibleThreshold >= manager.itemCount) {
            isLoading = true
            onLoadMore()
        }
    }
}
