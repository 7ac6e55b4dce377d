package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.cydalia.internal.SupportRefreshCallbacks
import app.altetec.AnalyticsTracker

class SupportMenuPresenter(
    internal val supportLauncher: AnalyticsTracker
) : BasePresenter<SupportRefreshCallbacks>() {

    /**
     * The support widgets add their subscriptions here, so destroy disposes them.
     */
    val disposables = CompositeDisposable()

    override fun destroy() = disposables.dispose()
}
