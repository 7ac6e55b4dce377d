package app.navigation

import agreement2.AgreementSessionMapper
import agreement2.BraveLixObserver
import agreements.SelectableAgreementItem
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bravelix.BraveLixBottomSheet
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.auth.token.LogoutMethod
import app.camera.CapturePipeline
import app.chat2.IndexedCallback
import app.chat2.MessageCache
import app.concurrent.ListenableResult
import consent3.Acceptance
import app.consent8.ConsentEnrolPresenter
import app.bootstrap.DeviceChecks
import app.dispatch.DispatchFunction
import app.events.DismissEvent
import app.futures.AsyncMapper
import app.futures.TimeoutResolver
import app.insights.PfmInsightsPresenter
import app.lists.ListController
import jalnevik.validation.MessagesPresenter
import app.mvp.MvpView
import app.loan.invoice.OcrRequest
import app.ocr.OcrResult
import app.payments.accounts.Product
import app.payments.matching.AccountMatcher
import app.payments.selection.AccountSelectionPresenter
import app.rx.functions.ItemConsumer
import app.rx.functions.ItemPredicate
import app.bank.disconnect.SignupTermsFragment
import adapter.ItemClickListener
import app.ui.binding2.NavbarBinding
import app.ui.insets.InsetsState
import app.ui.insets.ResultCallback
import app.ui.util.ActivityUtils
import app.ui.viewinsets.InsetsListener
import app.ui.widgets.ProductsFragment
import app.ui.widgets.ProductsView
import app.video.EncodingCallback
import app.video.TaskRunnable
import app.video.VideoEncoderSession
import com.cydalia.ncc.NccTopHeaderContainer
import enrolment.EnrolmentListItem
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import faq.model.common.uitoolkit.R
import nb.features.enrolments.view.EnrolmentsFragment
import nb.features.messages.view.CommunicationHistoryFragment
import nb.features.messages.view.MessagesView
import nb.features.notification.view.NotificationConsentOnboardingFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment
import nb.features.support.view.SupportFragment
import quicktransfer.SelectableItem
import quicktransfer2.QuickTransferBottomSheet

/**
 * Shared callback whose behaviour is chosen by [kind]; [target] is the captured owner.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : InsetsListener,
    ItemPredicate<Any?>, ItemConsumer<Any?>,
    NccTopHeaderContainer.CollapseListener,
    ItemClickListener<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ResultCallback,
    AsyncMapper<Any?, Any?> {

    // Pull-to-refresh: resets the paging state and reloads from scratch.
    override fun onRefresh() {
        // The swipe indicator is switched off at once; the reload below does not wait for it.
        val fragment = target as CommunicationHistoryFragment
        fragment.swipeRefreshLayout.isRefreshing = false
        val presenter = fragment.presenter as MessagesPresenter
        presenter.searchQuery = ""
        // Both lists and both paging markers are reset together, so the next request starts from
        // the first page instead of after the old cursor.
        presenter.messages.clear()
        presenter.pendingMessages.clear()
        presenter.pageCursor = null
        presenter.pageAnchor = null
        // The view reference may be null or empty; then only presenter state is reset and no view
        // is cleared.
        val view = presenter.viewReference?.get() as MvpView?
        if (view != null) {
            (view as MessagesView).clearMessages()
        }
        // The cache for this key is emptied and forceReload set before loadMessages, so the reload
        // cannot reuse entries from before the refresh.
        MessageCache.of(presenter.cacheKey).clear()
        presenter.forceReload = true
        presenter.loadMessages()
    }

    /**
     * Replaces the adapter's whole item list; value must be a List or this throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        (target as ListController).adapter.items = value as List<*>
    }

    /**
     * Waits for a capture result accepted by the checker, with the wait bounded by TIMEOUT_NANOS.
     */
    override fun apply(input: Any?): ListenableResult<Any?> {
        val checker = IndexedCallback(4)
        val task = target as CapturePipeline.WaitTask
        val scheduler = task.scheduler
        // The conversion truncates; for example 1_500_000 ns becomes 1 ms.
        val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(CapturePipeline.WaitTask.TIMEOUT_NANOS)
        val listener = CapturePipeline.ResultListener(checker)
        val cameraControl = task.cameraControl
        cameraControl.addCaptureResultListener(listener)
        val removeListener = TaskRunnable(2, cameraControl, listener)
        val executor = cameraControl.executor
        val future = listener.future
        // Unregisters the capture listener on the camera control's executor once its future
        // completes, so it does not stay attached.
        future.addListener(removeListener, executor)
        return CallbackToFutureAdapter.getFuture(TimeoutResolver(future, scheduler, timeoutMillis))
    }

    /**
     * kind fixes both the expected owner and item type; a mismatched pair throws
     * ClassCastException.
     */
    override fun onItemClick(view: View, item: Any?) {
        val owner = target
        when (kind) {
            4 -> {
                val fragment = owner as ProductsFragment
                val presenter = fragment.presenter as AccountSelectionPresenter
                // Null when there are no arguments or the key is absent; null is passed on
                // unchanged.
                val preselectedProvider = fragment.arguments?.getString("other_bank_provider_preselected")
                Analytics.trackAction("account-in-another-bank", "account in another bank")
                (presenter.view as ProductsView).onAccountItemClicked(preselectedProvider)
            }

            9 -> {
                val agreementItem = item as SelectableAgreementItem
                val sheet = owner as BraveLixBottomSheet
                Analytics.trackInteraction(
                    "select-agreement",
                    InteractionEvent.ComponentType.BUTTON,
                    "Agreement Selected",
                    customData = CustomData()
                )
                val viewModel = sheet.viewModel
                val agreement = agreementItem.agreement
                val packageName = ActivityUtils.packageNameOf(sheet.requireContext())
                val trusted = DeviceChecks.isTrusted(sheet.requireContext())
                // Picking the agreement already in use only dismisses the sheet; no session is
                // started.
                if (agreement.isCurrent) {
                    viewModel.dismissEvent.k(DismissEvent())
                } else {
                    // The auth method is needed by both the session and the observer, so the click
                    // fails here if it is unset.
                    val authMethod = viewModel.authMethod.d()
                        ?: throw NullPointerException("Auth method is null")
                    // Selection and loading state are published before the switch request begins.
                    viewModel.selectedAgreement.j(agreement)
                    viewModel.loading.j(true)
                    viewModel.sessionManager.startSession(
                        viewModel.loginConfig,
                        viewModel.loginClient,
                        viewModel.loginOrigin,
                        1,
                        authMethod,
                        null,
                        null,
                        packageName,
                        trusted
                    )
                    // Read after startSession so the switch uses the session just started.
                    val session = viewModel.sessionManager.currentSession()
                    viewModel.agreementRepository.switchAgreement(agreement.id, session)
                        .j(AgreementSessionMapper(viewModel))
                        .flatMap(DispatchFunction(9, viewModel))
                        .a(BraveLixObserver(viewModel, authMethod, agreement))
                }
            }

            11 -> {
                val selectable = item as SelectableItem
                (owner as QuickTransferBottomSheet).viewModel.setSelectedAccount(selectable.value)
            }

            12 -> {
                val enrolment = item as EnrolmentListItem
                val fragment = owner as EnrolmentsFragment
                // The resource is a format template whose placeholder takes the enrolment title.
                val template = fragment.getString(R.string.Enrolments_Delete_Single_Item)
                fragment.showDeleteDialog(String.format(template, enrolment.title), enrolment)
            }

            else -> {
                val presenter = (owner as InsightsSettingsFragment).presenter as PfmInsightsPresenter
                val selectedInsight = presenter.selectedInsight
                // Nothing happens when no insight is selected.
                if (selectedInsight != null) {
                    presenter.view.showInsightSettings(selectedInsight.insightId)
                }
            }
        }
    }

    /**
     * The returned string only labels the future in its toString output.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        6 -> {
            val session = target as VideoEncoderSession
            val encoder = session.encoder
            val callback = EncodingCallback(session, completer)
            val executor = session.executor
            // Callback and executor are set under the encoder lock so the encoder never sees one
            // without the other.
            synchronized(encoder.lock) {
                encoder.encodingCallback = callback
                encoder.callbackExecutor = executor
                "videoEncodingFuture"
            }
        }

        else -> {
            // The completer is stored so whoever holds the reference can complete the future
            // later.
            @Suppress("UNCHECKED_CAST")
            (target as AtomicReference<Any?>).set(completer)
            "Terminate InputBuffer"
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsState): InsetsState {
        // Each margin is replaced by the inset, not added to it, so margins set in layout are
        // lost.
        val systemInsets = insets.impl.getInsets(647)
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = systemInsets.left
        layoutParams.topMargin = systemInsets.top
        // The bottom margin is only applied when no OCR types were passed in.
        if ((target as Array<OcrRequest.OcrType>?) == null) {
            layoutParams.bottomMargin = systemInsets.bottom
        }
        layoutParams.rightMargin = systemInsets.right
        // Reassigning layoutParams requests a new layout so the changed margins take effect.
        view.layoutParams = layoutParams
        return insets
    }

    override fun onCollapsedChanged(collapsed: Boolean) {
        val item = (target as SupportFragment).menuItem
        // With no menu item the change is ignored; an item without an action view throws.
        if (item != null) {
            val actionView = requireNotNull(item.actionView)
            val navbarIcon = NavbarBinding.bind(actionView).navbarIcon
            // The navbar icon shows only while the header is collapsed.
            navbarIcon.visibility = if (collapsed) View.VISIBLE else View.GONE
        }
    }

    override fun onFragmentResult(bundle: Bundle, requestKey: String) {
        when (kind) {
            // Only a positive result acts; a missing dialog_ok counts as cancel.
            0 -> if (bundle.getBoolean("dialog_ok", false)) {
                // The logout is logged even if onboardingListener returns null and no logout
                // happens.
                Analytics.sendLogout(LogoutMethod.USER_ONBOARDING_NOTIFICATION_CONSENT_BACK_BUTTON)
                (target as NotificationConsentOnboardingFragment).onboardingListener()?.logout()
            }

            else -> if (bundle.getBoolean("dialog_ok", false)) {
                // Confirming declines the terms, so consent is enrolled as REVOKED.
                Analytics.trackInteraction(
                    "Tink-Confirm-No-thanks-Terms-and-conditions",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                ((target as SignupTermsFragment).presenter as ConsentEnrolPresenter)
                    .consentsEnroll(Acceptance.ConsentStatus.REVOKED)
            }
        }
    }

    /**
     * Keeps a product only if it matches the account number read by OCR.
     */
    override fun test(item: Any?): Boolean =
        AccountMatcher.matches(item as Product, (target as OcrResult).accountNumber())
}
