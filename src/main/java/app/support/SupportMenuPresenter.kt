package app.support

import reactive.SubscriptionBag
import presentation.BasePresenter
import app.cydalia.internal.SupportRefreshCallbacks
import app.altetec.AnalyticsTracker

class SupportMenuPresenter(
    internal val supportLauncher: AnalyticsTracker
) : BasePresenter<SupportRefreshCallbacks>() {

    /**
     * The support widgets add their subscriptions here, so destroy disposes them.
     */
    val disposables = SubscriptionBag()

    override fun destroy() = disposables.dispose()
}
