/*
 * Runs one callback per instance, picking the branch in accept by the integer kind fixed at
 * construction and casting both the stored target and the incoming value to the types that branch
 * expects. Most kinds report a failure on a presenter's view. Kind 4 instead copies account
 * details into a view model, and kind 7 marks an insights panel as failed. The test method ignores
 * kind and matches a Product's id against the target read as a String. A target or value of the
 * wrong type for the chosen method throws ClassCastException.
 */
package app.handlers

import account.AccountViewModel
import app.deposit.Account
import app.insights.PfmInsightsPresenter
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.InsightsPanelState
import app.notifications.settings.NotificationsSettingsPresenter
import app.consent8.ConsentEnrolPresenter
import app.torrirex.TorriRexTransferPresenter
import app.payments.accounts.Product
import entry.EntryPresenter
import listing.ListEditPresenter
import loantopup.LoanTopupPresenter
import nb.common.networking.rest.ServiceError

class ErrorActionConsumer(@JvmField val kind: Int, @JvmField val target: Any) : I8.h_2<Any>,
    I8.e_2<Any> {
    /**
     * The same rule holds for every kind; a target that is not a String throws instead of
     * returning false.
     */
    override fun test(obj: Any): Boolean {
        return (obj as Product).id == target as String?
    }

    override fun accept(obj: Any) {
        when (kind) {
            1 -> {
                val error = obj as Throwable
                val presenter = target as NotificationsSettingsPresenter
                // The presenter's current items are shown again before the error message and
                // before loading is hidden.
                presenter.view().showSubscriptions(presenter.items)
                // The text shown is the error field of the ServiceError built from the throwable,
                // not the throwable's own message; kind 2 does the same but also passes the raw
                // throwable on.
                val serviceError = ServiceError.create(error)
                presenter.view().showErrorMessage(serviceError.error)
                presenter.view().hideLoading()
            }
            2 -> {
                val error = obj as Throwable
                val serviceError = ServiceError.create(error)
                (target as TorriRexTransferPresenter).view().showError(serviceError.error, error)
            }
            // Kinds 3, 5, 6, 7 and 8 never read the incoming value; only the target matters.
            3 -> (target as LoanTopupPresenter).view().showLoadError()
            4 -> {
                val account = obj as Account
                val viewModel = target as AccountViewModel
                val details = account.details
                viewModel.accountDetails.setValue(details)
            }
            5 -> (target as ListEditPresenter).view().onUpdated()
            6 -> (target as EntryPresenter).view().showError()
            7 -> {
                val state = InsightsPanelState.INSIGHTS_PANEL_ERROR
                (target as ActionableInsightsPanelViewData).panelState = state
            }
            // Here loading is switched off.
            8 -> (target as PfmInsightsPresenter).view().setLoading(false)
            // Loading is switched off before the error becomes visible.
            9 -> {
                val presenter = target as ConsentEnrolPresenter
                presenter.view().setLoading(false)
                presenter.view().setErrorVisible(true)
            }
            else -> {
                // Every kind outside 1 to 9 lands here and reads the value as a Throwable; a null
                // message is shown as an empty string.
                val error = obj as Throwable
                error.message
                (target as NotificationsSettingsPresenter).view().showErrorMessage(error.message.orEmpty())
            }
        }
    }
}
