/*
 * Holds the selected DirectDebitAgreement, which is null at start, and a disposables container
 * built in init. destroy calls the container's e(), and DeleteAgreementErrorHandler reports delete
 * failures to this presenter's view.
 */
package app.actions3

import app.common.mvp.BasePresenter
import app.directdebit2.DirectDebitAgreement
import app.directdebit4.AgreementOverviewView
import directdebit.DirectDebitService

class CreditorPresenter(
    val service: DirectDebitService
) : BasePresenter<AgreementOverviewView>() {
    val disposables: G8.a_2

    var creditor: DirectDebitAgreement? = null

    // region lifecycle

    public override fun destroy() {
        disposables.e()
    }

    // endregion

    init {
        creditor = null
        disposables = G8.a_2()
    }
}
