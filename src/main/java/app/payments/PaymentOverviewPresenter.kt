package app.payments

import app.statements.PullRefreshCallback
import mvp.BasePresenter

/**
 * The payments overview's presenter. The overview's content lives in its child fragments, which
 * load themselves; the screen only (re)builds them, forced on a pull to refresh.
 */
class PaymentOverviewPresenter : BasePresenter<PullRefreshCallback>() {

    /** The attached overview screen; throws when none is attached. */
    val overview: PullRefreshCallback
        get() = view
}
