package accountlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.handlers.TransactionFilterPresenter
import nb.features.accounts.v2.view.AccountTransactionsFragment

/**
 * One class serves two roles, and the types of target and source depend on which entry point is
 * called. A wrong pairing throws ClassCastException.
 */
// Its AsyncFunction role (L.a_2, CameraX's take-picture pipeline) was merged in by R8 from the library; that
// member is kept verbatim in RefreshCallbackLibraryArms.kt.
class RefreshCallback(private val target: Any, private val source: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        Analytics.trackInteraction("pull-to-refresh-account", InteractionEvent.ComponentType.OTHER, null)
        val frag = target as AccountTransactionsFragment
        // Refresh and load-more state are cleared before cancelling, so no stale spinner or paging
        // trigger survives the reload.
        frag.binding.swipeToRefresh.isRefreshing = false
        frag.loadMoreListener.isLoading = false
        frag.loadMoreListener.isEnabled = false
        (frag.presenter as TransactionFilterPresenter).cancelLoading(true)
        ((source) as SwipeRefreshLayout).setRefreshing(false)
    }
}
