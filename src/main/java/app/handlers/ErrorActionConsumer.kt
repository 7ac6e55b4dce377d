package app.handlers

import account.AccountViewModel
import app.deposit.Account
import app.insights.PfmInsightsPresenter
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.InsightsPanelState
import app.notifications.settings.NotificationsSettingsPresenter
import app.payments.accounts.Product
import checkout.CheckoutPresenter
import details.DetailsPresenter
import entry.EntryPresenter
import listing.ListEditPresenter
import loantopup.LoanTopupPresenter
import nb.common.networking.rest.ServiceError
import terms.TermsPresenter

/**
 * test ignores kind and always matches a Product id against target read as a String. Only accept
 * switches on kind.
 */
class ErrorActionConsumer(@JvmField val kind: Int, @JvmField val target: Any) : I8.h_2<Any>,
    I8.e_2<Any> {
    override fun test(obj: Any): Boolean {
        return (obj as Product).id == target as String?
    }

    override fun accept(obj: Any) {
        when (kind) {
            1 -> {
                val error = obj as Throwable
                val presenter = target as CheckoutPresenter
                // Items are redrawn first and the loading indicator is turned off last.
                presenter.view().showItems(presenter.items)
                val serviceError = ServiceError.create(error)
                presenter.view().showError(serviceError.errorMessage())
                presenter.view().showLoading(false)
            }
            2 -> {
                val error = obj as Throwable
                val serviceError = ServiceError.create(error)
                (target as DetailsPresenter).view().showError(serviceError.errorMessage(), error)
            }
            3 -> (target as LoanTopupPresenter).view().showLoadError()
            4 -> {
                // This branch receives an Account rather than an error and posts its details to
                // the view model.
                val account = obj as Account
                val viewModel = target as AccountViewModel
                val details = account.details()
                viewModel.accountDetails.setValue(details)
            }
            5 -> (target as ListEditPresenter).view().onUpdated()
            6 -> (target as EntryPresenter).view().showError()
            7 -> {
                val state = InsightsPanelState.INSIGHTS_PANEL_ERROR
                (target as ActionableInsightsPanelViewData).panelState = state
            }
            // Here loading is switched on, not off.
            8 -> (target as PfmInsightsPresenter).view().showLoading(true)
            9 -> {
                val presenter = target as TermsPresenter
                presenter.view().showLoading(false)
                presenter.view().showError(true)
            }
            else -> {
                // Any kind not listed, including 0, lands here and must receive a Throwable.
                val error = obj as Throwable
                error.message
                (target as NotificationsSettingsPresenter).view().showError()
            }
        }
    }
}
