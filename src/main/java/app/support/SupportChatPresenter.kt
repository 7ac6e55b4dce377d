package app.support

import reactive.SubscriptionBag
import presentation.BasePresenter
import app.cydalia.internal.SupportChatContract
import app.altetec.AnalyticsTracker
import app.model2.AccessPermissions

class SupportChatPresenter(private val supportLauncher: AnalyticsTracker
) : BasePresenter<SupportChatContract>() {

    private val disposables = SubscriptionBag()
    /**
     * Null until a caller sets it, because nothing in this class assigns it.
     */
    var supportState: AccessPermissions? = null

    override fun destroy() {
        disposables.dispose()
    }
}
