/*
 * Handles pull-to-refresh on the account product overview: clears its child fragments, reloads the
 * product, stops the spinner immediately and shows the widgets area instead of the card.
 */
package app.callbacks

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.owner.FragmentTransaction
import productpresenter.ProductPresenter
import nb.features.accounts.v2.view.AccountProductOverviewFragment

class RefreshListener(@JvmField val host: Any, @JvmField val list: Any) :
	SwipeRefreshLayout.OnRefreshListener {

	override fun onRefresh() {
		Analytics.trackInteraction("pull-to-refresh", InteractionEvent.ComponentType.OTHER, null)
		with(host as AccountProductOverviewFragment) {
			// Child fragments are removed only while state is not yet saved; the product reload
			// and the view changes run either way.
			if (!isStateSaved()) {
				val f = getChildFragmentManager()
				val fragments = getChildFragmentManager().getFragments()
				FragmentTransaction(f).apply {
					fragments.forEach { remove(it) }
				}.commit()
			}
			(presenter as ProductPresenter).loadProduct(true)
			(list as SwipeRefreshLayout).isRefreshing = false
			requireBinding().widgets.visibility = View.VISIBLE
			requireBinding().card.visibility = View.GONE
		}
	}
}
