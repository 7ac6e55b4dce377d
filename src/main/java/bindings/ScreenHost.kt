package bindings

import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of payment_overview_fragment that PaymentOverviewFragment binds by hand: the root is
 * the refresh layout itself, which also fills [refreshLayout]; [widgets] holds the overview's
 * child fragments.
 */
class ScreenHost(
    private val rootView: SwipeRefreshLayout,
    val widgets: LinearLayout,
    val refreshLayout: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): SwipeRefreshLayout = rootView
}
