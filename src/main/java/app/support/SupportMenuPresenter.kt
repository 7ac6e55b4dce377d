package app.support

import reactive.SubscriptionBag
import presentation.BasePresenter
import app.cydalia.internal.SupportRefreshCallbacks
import app.altetec.AnalyticsTracker

class SupportMenuPresenter(
    internal val supportLauncher: AnalyticsTracker
) : BasePresenter<SupportRefreshCallbacks>() {

    /**
     * Nothing here adds a subscription, so destroy disposes an empty bag.
     */
    private val disposables = SubscriptionBag()

    override fun destroy() = disposables.dispose()
}
