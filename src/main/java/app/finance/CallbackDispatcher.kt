/*
 * Like its sibling dispatcher, one class implements Predicate, Consumer, Function and
 * SingleObserver, with kind choosing the branch and target cast per branch. accept reacts to
 * results by showing errors or offers, replacing an insight panel, or showing release notes. apply
 * maps values: it runs a mortgage check, saves the widget order and returns a Completable, or
 * signs a nonce. The SingleObserver methods ignore kind and always treat target as an
 * AgreementViewModel. Their disposable is registered on subscribe before the agreement list or
 * error arrives. test filters transactions.
 */
package app.finance

import accounts.widget.DefaultWidgetsErrorLogger
import accounts.widget.HomePresenter
import agreement2.AgreementViewModel
import android.os.Build
import app.agreements.model.Agreement
import app.api.service.TokenRepository
import app.budget.detail.BudgetTransactionsPresenter
import app.budget.model.Transaction
import app.display.One2OneOffer2
import app.dispatch5.TaggedHandler
import app.insights.InsightsPresenter
import app.insights.model.CytezoPanelViewData
import app.loan.Loan
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.preferences2.ServiceViewModel
import app.tink.model.TinkTransaction
import app.transactions.TransactionListController
import app.whatsnew.WhatsNewReceiver
import auth.trustedapps.model.Nonce
import app.state.ErrorState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle
import java.security.KeyPair
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import logging.ErrorReporter
import nb.common.networking.rest.PatchOperation
import profile.consent.ProfilePresenter
import releasenotes.ReleaseNotesMapper
import versioning.VersionFormatter
import app.personalization.SettingsEntry

/**
 * Every branch casts target to a non-null type, so target must be non-null for whichever branch
 * runs.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) :
    Predicate<Any>,
    Consumer<Any>,
    Function<Any, Any>,
    SingleObserver<Any> {

    override fun accept(p0: Any) {
        when (kind) {
            1 -> {
                val controller = target as TransactionListController
                // Pending is cleared before the error is shown, so the list does not stay in its
                // loading state under the error.
                controller.listState.pending = false
                controller.showError.invoke()
            }

            8 -> (target as ProfilePresenter).showOfferV3(p0 as One2OneOffer2)
            10 -> {
                val cytezoData = p0 as CytezoPanelViewData
                val presenter = target as InsightsPresenter
                // Only the first CytezoPanelViewData in items is replaced. If none exists, neither
                // the items nor the view change.
                val index = presenter.items.indexOfFirst { it is CytezoPanelViewData }
                if (index > -1) {
                    presenter.items[index] = cytezoData
                    presenter.view().showItems(index, cytezoData)
                }
            }

            else -> {
                val receiver = p0 as WhatsNewReceiver
                val viewModel = target as ServiceViewModel
                val editor = viewModel.preferences.edit()
                editor.putString("latest_stored_version", VersionFormatter.format("4.25.1.4003251"))
                editor.apply()
                if (receiver.releaseNotes() != null) {
                    viewModel.view().showItems(
                        ReleaseNotesMapper.map(receiver.releaseNotes(), viewModel.config)
                    )
                } else {
                    // Passing null here marks that no notes were present, whereas the failure path
                    // in ActionDispatcher passes the Throwable.
                    viewModel.view().onNoReleaseNotes(null)
                }
            }
        }
    }

    override fun apply(p0: Any): Any {
        return when (kind) {
            5 -> LoanActions.canIncreaseMortgage(p0 as Loan, (target as LoanActions2).variant)
            6 -> {
                val widgetElements = p0 as List<SettingsEntry>
                val presenter = target as HomePresenter
                val completable: Completable
                // An empty list sends no request and returns CompletableEmpty, which completes at
                // once.
                if (widgetElements.isNotEmpty()) {
                    // Each element's order is set to its list position before the list is sent as
                    // the REPLACE value. For example, [a, b, c] gets orders 0, 1, 2.
                    widgetElements.forEachIndexed { index, element -> element.order = index }
                    val operations = listOf(
                        PatchOperation(PatchOperation.Type.REPLACE, "/widget_groups/mobile_home_view", widgetElements)
                    )
                    val request = presenter.widgetService.fetchSettings(operations)
                    // The request result goes to TaggedHandler kind 4, errors go to the logger,
                    // and the disposable is held by the presenter. The returned Completable makes
                    // its own subscription to the same request when it is subscribed.
                    val subscription = request.subscribe(TaggedHandler(4, presenter), DefaultWidgetsErrorLogger)
                    presenter.disposables.add(subscription)
                    completable = CompletableFromSingle(request)
                } else {
                    completable = CompletableEmpty.INSTANCE
                }
                completable
            }

            else -> {
                // The else branch expects a Pair of key pair and nonce, and signs the nonce with
                // null as the third argument.
                val (keyPair, nonce) = p0 as Pair<KeyPair, Nonce>
                (target as TokenRepository).authUtils.signNonce(nonce, keyPair, null)
            }
        }
    }

    /**
     * Adding the disposable to the view model's disposables ties this subscription to the view
     * model's lifetime.
     */
    override fun onSubscribe(d: Disposable) {
        (target as AgreementViewModel).disposables.add(d)
    }

    /**
     * Reports first, then clears the OpenID session and ends the switch state before posting the error.
     */
    override fun onError(p0: Throwable) {
        val viewModel = target as AgreementViewModel
        ErrorReporter.report(p0, "agreement-switch-content-error", "Agreement switch failed")
        viewModel.openIdUtils.clearSession()
        viewModel.switchInProgress.postValue(false)
        viewModel.switchResult.postValue(ErrorState("SYSTEM_AGREEMENT_SWITCH_FAILURE"))
    }

    override fun onSuccess(p0: Any) {
        val agreements = p0 as List<Agreement>;
        // With zero or one agreement, nothing is marked and updateAgreements is not called.
        if (agreements.size > 1) {
            val viewModel = target as AgreementViewModel
            val selectedId = viewModel.sessionManager.currentAgreementId()
            // With no current agreement id, the isSelected flags stay as they arrived.
            if (selectedId != null) {
                for (agreement in agreements) {
                    // Only the agreement matching the current id is selected. For example, ids 1,
                    // 2, 3 with current id 2 give false, true, false.
                    agreement.isSelected = agreement.id == selectedId
                }
            }
            viewModel.updateAgreements(agreements)
        }
    }

    /**
     * The else branch keeps transactions dated within the period, inclusive at both ends. For
     * example, with a period from the 1st to the 31st, both the 1st and the 31st pass.
     */
    override fun test(p0: Any): Boolean {
        return when (kind) {
            0 -> {
                val transaction = p0 as TinkTransaction
                val loader = target as InsightLoader
                // Any null along the insight chain makes the comparison false, and both conditions
                // must hold for the transaction to pass.
                loader.insight.data?.weeklyUncategorizedTransactions?.transactionIds?.contains(
                    transaction.transactionId
                ) == true && loader.queuedItems.contains(transaction.categoryIdKey)
            }

            else -> !(p0 as Transaction).date.isBefore((target as BudgetTransactionsPresenter).period.startDate) && !p0.date.isAfter(target.period.endDate)
        }
    }


}
