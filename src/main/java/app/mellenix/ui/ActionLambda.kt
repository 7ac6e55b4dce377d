/*
 * Packs many unrelated one-argument callbacks into a single function type. The integer kind picks
 * the branch, and each branch casts the captured target and the argument p1 to the types it
 * expects. Kinds 0 to 9 each have their own branch, and every other value falls to the profile tab
 * branch. Most branches run for their side effects and yield Unit, but kind 7 returns the value of
 * a check. Pairing a kind with the wrong target or argument type fails with ClassCastException at
 * the first cast.
 */
package app.mellenix.ui

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import app.actions.ButtonClickListener
import app.analytics2.Analytics
import app.analytics2.ComponentType
import app.common.features.FeatureFlags
import app.common.text.TransitionInsetsListener
import app.cydalia.internal.ActionRunnable
import app.cydalia.internal.CaseFunction1
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui2.CaptureResultAdapter
import app.ui6.FragmentType
import app.payment.list.PaymentConfirmationFragment
import app.payment.ui.OwnTransferFragment
import app.payment.form.OwnTransferPresenter
import app.payment.ui2.PaymentUtils
import app.loan.invoice.Transfer
import app.ftd.FtdViewModel
import app.ftd.ActionType
import app.bravelix.BraveLixBottomSheet
import adapter.ItemAdapter
import auth.agreement.EldeRixResponse
import quicktransfer2.QuickTransferBottomSheet
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.common.config.FeatureFlag
import app.savings.configuration.WatchlistUiState as ConfigurationViewState
import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.support.view.SupportMessages
import nb.features.textchat.TextChatBackgroundService
import java.util.concurrent.TimeUnit
import app.mellenix.ui2.MelleNixFragment
import resource.ErrorState
import resource.LoadingState
import resource.Resource
import resource.ResultHolder

/**
 * kind selects the branch inside invoke, and target is the object that branch works on. Neither is
 * checked at construction, so a mismatch only shows up as a cast failure when invoke runs.
 */
class ActionLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
        0 -> {
            // The callback argument is only type-checked here. The branch logs the back action
            // with the provider id as its label, then pops the parent fragment manager's back
            // stack.
            p1 as OnBackPressedCallback
val fragment: MelleNixFragment = target as MelleNixFragment
            val providerId = fragment.getEnrolViewModel().providerState.value.providerId
            val details = "provider: " + providerId
            Analytics.trackAction("enrol-click-to-pay-details-back", label = details)
            fragment.getParentFragmentManager().popBackStack()
        }
        1 -> {
val defaultValue = SupportMessages.DEFAULT_VALUE
            val callback: CaseFunction1 = target as CaseFunction1
            // The Boolean is passed on unchanged, and a non-Boolean p1 throws before the callback
            // runs.
            val checked = p1 as Boolean
            callback.invoke(checked)
            Unit
        }
        2 -> {
val viewModel: FtdViewModel = target as FtdViewModel
            val option = p1 as ActionType
            // The chosen ActionType becomes the new status before the flag is cleared.
            viewModel.mutableStatus.update { option }
            viewModel.mutableFlag.update { false }
        }
        3 -> {
val service: TextChatBackgroundService = target as TextChatBackgroundService
            val booleanValue = p1 as Boolean
            service.visible = booleanValue
            // Visibility is recorded first. The branch then stops when the service became visible
            // or fewer than 120 elapsed seconds have passed: false with 130 seconds goes on, and
            // false with 60 stops. Only the remaining case builds a subscription with
            // ActionRunnable(1, service) and stores it on the service.
            if (booleanValue || service.getElapsedSeconds() < 120L) return Unit
            val subscription = F8.a_2.r(5000L, TimeUnit.MILLISECONDS).n(ActionRunnable(1, service), K8.a_2.e)
            service.timerSubscription = subscription
            Unit
        }
        4 -> {
// A null target makes this branch do nothing, but p1 must still be an Int.
val function = target as Function1<Any?, Any?>?
            val intValue = p1 as Int
            function?.invoke(intValue)
            Unit
        }
        5 -> {
val canceledResult = android.app.Activity.RESULT_CANCELED
            val watchlistId = p1 as String
            val viewModel = (target as WatchlistWidgetConfigurationActivity).viewModel
            // The query is recorded even when the state is not Content.
            viewModel.lastSearchQuery = watchlistId
            val state = viewModel._uiState
            // Only a Content state is updated: its watchlists are kept and its second field is
            // replaced with p1. So Content(lists, "a") with p1 "b" becomes Content(lists, "b"),
            // and any other state is left alone.
            if (state.value !is ConfigurationViewState.Content) return Unit
            state.update {
                val watchlists = (it as ConfigurationViewState.Content).watchlists
                ConfigurationViewState.Content(watchlists, watchlistId)
            }
        }
        6 -> {
val fragment = target as OwnTransferFragment
            val reference = p1 as String
            val presenter = fragment.presenter as OwnTransferPresenter
            presenter.updateReference(reference)
            Unit
        }
        7 -> {
val itemAdapter = target as ItemAdapter
            val intValue = p1 as Int
            // Returns the adjacency check's result for this adapter and index instead of Unit.
            return PaymentUtils.isAdjacentPlain(itemAdapter, intValue)
        }
        8 -> {
val response = p1 as EldeRixResponse
            val sheet = target as BraveLixBottomSheet
            // A migrated response does nothing; otherwise the sheet opens the agreement migration
            // guidance activity.
            if (response.migrated) return Unit
            val activityClass = FragmentType.AGREEMENT_MIGRATION_GUIDANCE_ACTIVITY.getActivityClass()
            sheet.startActivity(Intent(sheet.getActivity(), activityClass))
            Unit
        }
        9 -> {
// Loading shows the spinner. Error shows a retryable error view. Anything
// else must be a ResultHolder, or this throws.
val resource = p1 as Resource<*, String?>
            val loading = resource is LoadingState<*, *>
            val sheet = target as QuickTransferBottomSheet
            if (loading) {
                sheet.getBinding().lceContainer.setState(LceContainerLayout.ViewState.LOADING)
                return Unit
            }
            if (resource is ErrorState<*, *>) {
                val message = resource.error
                val binding = sheet.getBinding()
                val context = sheet.requireContext()
                val errorText = ErrorMessages.getLocalizedError(R.string.error_default, context, message)
                val errorView = binding.errorView
                errorView.setErrorLabel(errorText)
                errorView.retryLabel = sheet.getString(R.string.G_Retry)
                errorView.setRetryOnClickListener(ButtonClickListener(5, sheet))
                sheet.getBinding().lceContainer.setState(LceContainerLayout.ViewState.ERROR)
                return Unit
            }
            if (resource !is ResultHolder<*, *>) throw NoWhenBranchMatchedException()
            val componentType = ComponentType.BUTTON
            Analytics.trackInteraction("exit-quick-transfer", componentType, "success")
            EventUtils.sendEventWithDefaults(sheet, "/payments/quick-transfer-success")
            // On success, after logging, the feature flag chooses what follows. With the flag off,
            // a simple confirmation dialog is shown; with it on, the full payment confirmation
            // screen is shown. The sheet is dismissed in both cases.
            val enabled = (sheet.service as FeatureFlags).isEnabled(FeatureFlag.PAYMENT_CONFIRMATION_SCREEN)
            if (!enabled) {
                val text = sheet.getString(R.string.Payments_OwnTransferConfirmedSuccessfully)
                val uitk_ok = R.drawable.uitk_ok
                val dialog = TransitionInsetsListener.newCheckedInstance(text, "text", text, "text")
                val bundle = CaptureResultAdapter.createBundle("dialog_icon", "dialog_text", text, uitk_ok)
                bundle.putString("confirmation_dialog_request_key", null)
                dialog.setArguments(bundle)
                val fragmentManager = sheet.getParentFragmentManager()
                dialog.show(fragmentManager, null)
                sheet.dismiss()
                return Unit
            }
            // With the flag on, a null transfer skips the confirmation screen and the sheet is
            // only dismissed.
            val transfer = resource.data as Transfer?
            if (transfer != null) {
                val quickTransferQuote = sheet.viewModel.entryPairLiveData.value
                if (quickTransferQuote != null) {
                    val data = quickTransferQuote.data
                    if (data != null) {
                        val product = data.to
                        var recipientName: String? = null
                        if (product != null) {
                            val context = sheet.requireContext()
                            recipientName = product.getSummary(context)
                        }
                        transfer.recipientName = recipientName
                    }
                }
                // The confirmation screen goes through the activity's fragment manager, not the
                // parent manager used by the dialog branch.
                val fragmentManager = sheet.requireActivity().getSupportFragmentManager()
                val confirmation = PaymentConfirmationFragment()
                confirmation.setArguments(bundleOf("EXTRA_PAYMENT" to transfer))
                FragmentTransactions.replaceFragmentAndCommit(fragmentManager, confirmation)
            }
            sheet.dismiss()
            Unit
        }
        else -> {
// Every kind outside 0 to 9, negatives included, lands here and passes the Int to the profile
// presenter's setVisible.
val intValue = p1 as Int
            val fragment = target as ProfileTabFragment
            val presenter = fragment.presenter
            presenter.setVisible(intValue)
            Unit
        }
        }
    }
}
