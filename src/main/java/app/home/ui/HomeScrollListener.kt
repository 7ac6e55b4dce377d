package app.home.ui

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import app.home.content.ProductType
import kotlinx.coroutines.launch
import nb.features.home.view.HomeWidgetGroupFragment

// On the first scroll of the accounts & cards group, resets the scroll view and unregisters itself
class HomeScrollListener(
    private val homeFragment: HomeWidgetGroupFragment
) : ViewTreeObserver.OnScrollChangedListener {

    /**
     * This is called on every scroll change. It returns early when there is no scroll view, and
     * other group types never unregister here.
     */
    override fun onScrollChanged() {
        val scrollView = homeFragment.scrollView ?: return
        val binding = homeFragment.binding
        val widgetGroupType = homeFragment.widgetGroupType
        if (widgetGroupType == ProductType.ACCOUNTS_CARDS) {
            scrollView.fling(0)

            // Remove scroll event listener
            homeFragment.scrollView?.viewTreeObserver?.removeOnScrollChangedListener(homeFragment.scrollChangedListener)

            // Hide the guidance tooltip while the header tooltip is shown
            if (homeFragment.headerTipShown) {
                homeFragment.guidanceController.dismiss()
            }

            // This runs in the view lifecycle scope, so it is cancelled if the view is destroyed
            // first.
            homeFragment.viewLifecycleOwner.lifecycleScope.launch {
                homeFragment.CommonStatement2()
            }
        }
    }
}
