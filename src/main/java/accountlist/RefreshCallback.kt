package accountlist

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.handlers.TransactionFilterPresenter
import util.concurrent.ListenableFuture
import java.util.Objects
import nb.features.accounts.v2.view.AccountTransactionsFragment

/**
 * One class serves two roles, and the types of target and source depend on which entry point is
 * called. A wrong pairing throws ClassCastException.
 */
class RefreshCallback(private val target: Any, private val source: Any) : SwipeRefreshLayout.OnRefreshListener, L.a_2<Void?, Any?> {
    override fun onRefresh() {
        Analytics.trackInteraction("pull-to-refresh-account", InteractionEvent.ComponentType.OTHER, null)
        val frag = target as AccountTransactionsFragment
        // Refresh and load-more state are cleared before cancelling, so no stale spinner or paging
        // trigger survives the reload.
        frag.refreshState.isRefreshing = false
        frag.loadMoreListener.isLoading = false
        frag.loadMoreListener.isEnabled = false
        (frag.presenter as TransactionFilterPresenter).cancelLoading(true)
        ((source) as SwipeRefreshLayout).setRefreshing(false)
    }

    override fun apply(input: Void?): ListenableFuture<Any?> {
        val session = (target as U.j_2)
        val captureParams = source as ArrayList<*>
        // Defaults are a width of 100 and a height of 0, and they are kept when the option lookup
        // throws IllegalArgumentException.
        var widthOption: Any? = 100
        try {
            // An empty source list throws IndexOutOfBoundsException here, which is not caught.
            widthOption = (captureParams[0] as H.T_2).b.h(H.T_2.j)
        } catch (e: IllegalArgumentException) {
            // option not set: the default stays
        }
        // An option that is present but null throws NullPointerException; a non-Int value throws
        // ClassCastException.
        val width = Objects.requireNonNull(widthOption as Int?)
        var heightOption: Any? = 0
        try {
            heightOption = (captureParams[0] as H.T_2).b.h(H.T_2.i)
        } catch (e: IllegalArgumentException) {
            // option not set: the default stays
        }
        val height = Objects.requireNonNull(heightOption as Int?)
        // When t is null, the exception is passed to L.l_2.a_2 instead of being thrown.
        return (session.c.b as U.c_2).t?.let {
            val surface = it.a
            L.i_2.e(
                CallbackToFutureAdapter.getFuture(C6.i_2(width, height, surface))
            )
        } ?: L.l_2.a_2(Exception("Failed to take picture: pipeline is not ready."))
    }
}
