/*
 * Runs one of several parameterless actions chosen by kind, and each arm casts target to the
 * screen, presenter or function it expects, so a mismatched pair throws ClassCastException. Most
 * arms act on a presenter, view model or fragment and return Unit, but kind 12 returns an
 * analytics id string and kind 13 returns a Koin scope. A kind with no arm throws
 * IllegalArgumentException naming that kind.
 */
package app.actions

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import accountlist.CloseAccountFragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards3.CardSettingsFragment
import app.welleza.ui.DisputeFlowViewModel2
import app.coroutine.CoroutineLauncher
import app.crossborder.CrossBorderPaymentPresenter2
import app.devicescan.MultiCaseSupplier
import app.einvoice4.AutoPaymentDetailsFragment
import insights.PlanningInsightsWidget
import app.handlers.AccountPresenter
import app.navigation2.SavingsOfferFragment
import app.offers.BannerViews
import app.payment.form.PaymentFormPresenter2
import app.period.loadSummaryAction
import app.period.SpendingSummaryViewModel
import app.support.MeetingPresenter
import app.ui.callbacks2.ListenerAdapter
import app.dispatch7.InsightsUtils
import monthlysummary.MonthlySummaryFragment
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import nb.features.app_promotion.AppPromotionFragment
import nb.features.welleza.R as DisputeR
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsFragment
import nb.features.catalog.view.CatalogFragment
import nb.features.legal.onboarding.view.ObderixAgreementFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.support.view.SupportCallCustomerService
import nb.features.textchat.TextChatBackgroundService
import org.koin.androidx.scope.RetainedScopeActivity
import org.koin.androidx.scope.ScopeHandlerViewModel
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName

class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function0<Any?> {


    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val presenter = ((target as CrossborderPaymentInfoFragment).presenter) as CrossBorderPaymentPresenter2
                // The flag is read from the presenter's paymentData at call time, so it reflects
                // the form's state when the action runs.
                presenter.view.openCurrencyList(presenter.paymentData.transferToOwnAccount)
                return Unit
            }
            1 -> {
                (target as Function1<Int, Any?>).invoke(1)
                return Unit
            }
            2 -> {
                target as ObderixAgreementFragment
                Analytics.tracker.trackEvent("obderix-agreement-rejected")
                target.setLoadingVisible(false)
                return Unit
            }
            3 -> {
                val presenter = ((target as CloseAccountFragment).presenter) as AccountPresenter
                presenter.view.onCloseAccountClicked()
                return Unit
            }
            4 -> {
                target as DisputedTransactionsFragment
                val viewModel = (target.viewModel) as DisputeFlowViewModel2
                // A null destination, or any destination other than the two list screens below,
                // leaves the flow unchanged.
                val currentForm = viewModel.currentDestination.value as Int?

                if(currentForm != null && currentForm == DisputeR.id.disputedTransactionsListFragment) {
                    // Only a result equal to true confirms the dispute type; any other result
                    // moves on to the last own transactions list.
                    if(viewModel.welleZaViewModel.isDisputeTypeConfirmed() == true) {
                        viewModel.onDisputeTypeConfirmed()
                    } else {
                        viewModel.navigateTo(DisputeR.id.lastOwnTransactionsListFragment)
                    }
                } else if(currentForm != null && currentForm == DisputeR.id.lastOwnTransactionsListFragment) {
                    // On the last own transactions list, the dispute type is confirmed without a
                    // further check.
                    viewModel.onDisputeTypeConfirmed()
                }

                return Unit
            }
            5 -> {
                // The start-call interaction is sent before the running-service checks, so it is
                // tracked even when no new call starts.
                Analytics.tracker.sendInteraction("start-call",
                    InteractionEvent.ComponentType.BUTTON,
                    InteractionEvent.InteractionType.EVENT,
                    "",null,null,null,null)
                val presenter = (target as SupportCallCustomerService).presenter as MeetingPresenter

                // An ongoing text chat or online meeting takes precedence over starting a new call
                when {
                    // Text chat is checked first, so when both services are running only onRetry
                    // is called.
                    TextChatBackgroundService.isRunning -> presenter.view.onRetry()

                    OnlineMeetingBackgroundService.isRunning -> presenter.view.hideKeyboard()

                    else -> presenter.loadMeetings()
                }
                return Unit
            }
            6 -> {
                (target as SavingsOfferFragment).reloadCurrentScreen()
                return Unit
            }
            7 -> {
                val res = PaymentFormPresenter2.EMPTY_NAME_ERROR
                val presenter = target as PaymentFormPresenter2
                // Both fields are set together, so the account error is turned on with the
                // empty-name message.
                presenter.accountErrorEnabled = true
                presenter.accountErrorRes = res
                return Unit
            }
            8 -> {
                (target as PlanningInsightsWidget).planningModel.onPlanningHeaderClicked()
                return Unit
            }
            9 -> {

                val fragment = target as CardSettingsFragment
                val viewModel = fragment.viewModel
                // A bound reference to the fragment, invoked with the token reference id and the
                // payment network.
                val onGooglePayActionRequired = fragment::startGooglePayIav

                // With no selected card nothing happens; with a card, the Google Pay action runs
                // only when the status, token reference id and payment network are all present.
                viewModel.getSelectedCard()?.let { card ->
                    viewModel.googlePayStatus?.let { googlePayStatus ->
                        googlePayStatus.preferredTokenStatus?.tokenReferenceId?.let { tokenReferenceId ->
                            googlePayStatus.paymentNetwork?.let { paymentNetwork ->
                                onGooglePayActionRequired.invoke(tokenReferenceId, paymentNetwork)

                            }
                        }
                    }
                    // The status is cleared and the card's token reference ids are invalidated
                    // whether or not the action above ran.
                    viewModel.googlePayStatus = null
                    viewModel.googlePayTokenRefRepository.invalidateTokenRefIds(card.id)
                }

                return Unit
            }
            10 -> {
                Analytics.tracker.sendEvent("delete-automatic-button", InteractionEvent.ComponentType.BUTTON, null)
                target as AutoPaymentDetailsFragment

               // The confirmation dialog is shown first; then a listener for the NbDialog result
               // key is registered with the fragment as lifecycle owner, and it passes the answer
               // to a ListenerAdapter of kind 4.
               NbDialogFragment.DialogLauncher.showMessage(
                    target,
                    null,
                    R.string.Einvoice_Automatic_Payment_Cancel,
                    R.string.Confirm_Einvoice_Cancel,
                    R.string.G_Back
                )
                target.parentFragmentManager.setFragmentResultListener(
                    "NbDialog",
                    target,
                    ListenerAdapter(4, target)
                )
                return Unit


            }

            12 -> {
                val extras = (target as AppPromotionFragment).arguments
                // Falls back to MTA-Ad-Banner when the arguments are null or have no analytics_id.
                return extras?.getString("analytics_id", "MTA-Ad-Banner") ?: "MTA-Ad-Banner"

            }
            13 -> {
                val activity = target as RetainedScopeActivity
                val factoryProducer = { activity.defaultViewModelProviderFactory }
                // ViewModelLazy, built from the activity's store, factory and creation extras,
                // returns the ScopeHandlerViewModel that survives configuration changes, so the
                // scope it holds is reused.
                val sharedScopeHolder = ViewModelLazy(
                    ScopeHandlerViewModel::class,
                    { activity.viewModelStore },
                    factoryProducer,
                    { activity.defaultViewModelCreationExtras }
                ).value
                // A scope is created only when the holder has none; later calls return the stored
                // one.
                if (sharedScopeHolder.scope == null) {
                    sharedScopeHolder.scope = InsightsUtils.getContainer(activity).createScope(
                        activity.getScopeId(),
                        activity.getScopeName(),
                        null
                    )
                }
                return sharedScopeHolder.scope!!
            }
            15 -> {
               // The banner is removed from the fragment's host activity; requireActivity throws
               // if the fragment is not attached.
               BannerViews.removeBanner((target as CatalogFragment).requireActivity())
               return Unit
            }
            16 -> {
                target as AccountProductListOverviewFragment
                target.onExploreNewAccounts(true)

               return Unit
            }
            17 -> {
                target as MonthlySummaryFragment
                val value = target.summaryViewModel as SpendingSummaryViewModel
                val bundle = target.arguments
                // Both periods are null when there are no arguments or the keys are absent, and
                // they are passed on unchanged.
                val str = bundle?.getString("EXTRA_PFM_PERIOD")
                val str2 = bundle?.getString("EXTRA_PFM_PREVIOUS_PERIOD")
                // The summary load runs in the view model's scope, so it is cancelled when the
                // view model is cleared.
                CoroutineLauncher.launch(
                    value.viewModelScope,
                    null,
                    null,
                    { loadSummaryAction(str, str2, value) },
                    3
                )

               return Unit
            }
            // The default arm was kotlinx.serialization's PolymorphicSerializer descriptor, merged in by
            // R8; see TaskRunnerLibraryArms.kt. No app code builds it.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }

    }
}
