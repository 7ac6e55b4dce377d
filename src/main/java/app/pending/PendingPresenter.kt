package app.pending

import mvp.BasePresenter
import mvp.BaseView

/** A screen waiting for a pending action, with a loading state and a retry button. */
interface PendingView : BaseView {
    fun setLoading(loading: Boolean)
    fun showRetry(visible: Boolean)
}

/**
 * Keeps the action in progress in [pendingAction]; a failure clears it and offers retry, and
 * [retry] runs the given action again as the new pending one.
 */
open class PendingPresenter : BasePresenter<PendingView>() {
    var pendingAction: (() -> Unit)? = null

    fun retry(action: () -> Unit) {
        view.showRetry(false)
        view.setLoading(true)
        pendingAction = action
        action()
    }
}
