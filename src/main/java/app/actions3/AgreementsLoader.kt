package app.actions3

import io.reactivex.rxjava3.functions.Action

/**
 * Runs when a load of the agreements list ends, whether it succeeded or failed ([kind] 0): the
 * list's loading indicator, shown when the load started, is hidden.
 */
class AgreementsLoader(private val presenter: AgreementsPresenter, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> presenter.view.hideProgress()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
