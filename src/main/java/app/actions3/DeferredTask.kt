package app.actions3

import app.session.SessionManager
import io.reactivex.rxjava3.functions.Action

/**
 * Deferred action selected by `kind`, run when an Rx chain completes or ends. target is cast per
 * kind, so a wrong pairing fails only when the action runs.
 */
class DeferredTask(@JvmField val kind: Int, @JvmField val target: Any) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                // The add-agreement sign request has ended: another may be sent now.
                val presenter = target as AddAgreementPresenter
                presenter.signDisposable = null
                if (presenter.isViewAttached) {
                    presenter.view.hideLoading()
                }
            }
            1 -> {
                // The session's own check: logs out once the inactivity window has run out,
                // otherwise re-arms itself for the remaining time.
                (target as SessionManager).sessionTask.run()
            }
            else -> throw IllegalArgumentException("No deferred task of kind $kind for $target")
        }
    }
}
