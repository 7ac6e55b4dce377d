package app.actions3

/**
 * Runs when a load of the agreements list ends, whether it succeeded or failed ([kind] 0): the
 * list's loading indicator, shown when the load started, is hidden.
 */
class AgreementsLoader(private val presenter: AgreementsPresenter, private val kind: Int) : I8.a_2 {

    override fun run() {
        when (kind) {
            0 -> presenter.view.hideProgress()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
