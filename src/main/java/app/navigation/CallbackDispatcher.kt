package app.navigation

import agreement2.TokenRequestMapper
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
import app.chat2.MessageCache
import app.prebooking.PreBookedMeetingDetails
import consent3.Acceptance
import app.consent8.ConsentEnrolPresenter
import app.session2.AvailabilityGate
import app.insights.PfmInsightsPresenter
import jalnevik.validation.MessagesPresenter
import app.loan.invoice.OcrRequest
import app.loan.invoice.Transfer
import app.payments.accounts.Product
import app.products.ProductDisplay
import app.payments.selection.AccountSelectionPresenter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import app.bank.disconnect.SignupTermsFragment
import adapter.ItemClickListener
import app.ui.binding2.NavbarBinding
import androidx.core.view.WindowInsetsCompat
import app.owner.EventListener as ResultCallback
import app.ui.util.ActivityUtils
import app.ui.insets.InsetsApplyListener as InsetsListener
import app.ui.widgets.ProductsFragment
import app.ui.widgets.ProductsView
import com.cydalia.ncc.NccTopHeaderContainer
import enrolment.EnrolmentListItem
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.state.EmptyState
import meetings.repository.MeetingsRepository
import faq.model.common.uitoolkit.R
import nb.features.enrolments.view.EnrolmentsFragment
import nb.features.messages.view.CommunicationHistoryFragment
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
    Predicate<Any>, Consumer<Any>,
    NccTopHeaderContainer.CollapseListener,
    ItemClickListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ResultCallback {

    // Pull-to-refresh: drops the search and the filters and reloads the list from scratch.
    override fun onRefresh() {
        // The swipe indicator is switched off at once; the reload below does not wait for it.
        val fragment = target as CommunicationHistoryFragment
        fragment.swipeToRefresh?.isRefreshing = false
        val presenter = fragment.presenter as MessagesPresenter
        presenter.searchQuery = ""
        // Both filter lists (types and topics) and both date bounds are reset together, so the
        // next request is unfiltered.
        presenter.filters.clear()
        presenter.ids.clear()
        presenter.fromDate = null
        presenter.toDate = null
        // The view reference may be null or empty; then only presenter state is reset and the
        // view's search text, filter label and list are left as they are.
        val view = presenter.viewReference?.get()
        if (view != null) {
            view.hideLoading()
        }
        // The shared thread cache is emptied and reload set before loadMessages, so the reload
        // cannot reuse threads from before the refresh.
        MessageCache.getInstance(presenter.bus).clearCache()
        presenter.reload = true
        presenter.loadMessages()
    }

    /**
     * Caches the meetings just fetched (MeetingsRepository.getAdvisorList's doOnSuccess); value
     * must be the meeting list or this throws ClassCastException.
     */
    override fun accept(value: Any) {
        (target as MeetingsRepository).cache.items = value as List<PreBookedMeetingDetails>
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
                (presenter.view as ProductsView).openTinkProviders(preselectedProvider)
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
                val isNative = AvailabilityGate.isEnabled(sheet.requireContext())
                // Picking the agreement already in use only closes the sheet, reported as not
                // switched (an empty result); no session is started.
                if (agreement.isSelected) {
                    viewModel.switchResult.value = EmptyState()
                } else {
                    // The auth method is needed by both the session and the observer, so the click
                    // fails here if it is unset.
                    val authMethod = viewModel.sessionManager.getAuthMethod()
                        ?: throw NullPointerException("Auth method is null")
                    // Selection and progress are published before the switch request begins.
                    viewModel.selectedAgreement.value = agreement
                    viewModel.switchInProgress.value = true
                    viewModel.openIdUtils.initialize(
                        viewModel.variant,
                        viewModel.features,
                        viewModel.tokenService,
                        1,
                        authMethod,
                        null,
                        null,
                        packageName,
                        isNative
                    )
                    // Built after initialize so the switch uses the PKCE values just created.
                    val reAuthorization = viewModel.openIdUtils.buildTokenRequest()
                    viewModel.userAccountsService.reAuthorize(agreement.id, reAuthorization)
                        .j(TokenRequestMapper(viewModel))
                        .flatMap { request -> viewModel.tokenService.fetchToken(request) }
                        .subscribe(BraveLixObserver(viewModel, authMethod, agreement))
                }
            }

            11 -> {
                val selectable = item as SelectableItem
                (owner as QuickTransferBottomSheet).viewModel.updateEntry(selectable.value)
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
                val periodState = presenter.periodState
                // Nothing happens before the tracking period has loaded; then the salary day
                // picker opens with the current day preselected.
                if (periodState != null) {
                    presenter.view.showCount(periodState.day)
                }
            }
        }
    }

    override fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Each margin is replaced by the inset, not added to it, so margins set in layout are
        // lost.
        val systemInsets = insets.getInsets(647)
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
                // The logout is logged even if no host activity listens and nothing is closed.
                Analytics.tracker.sendLogout(LogoutMethod.USER_ONBOARDING_NOTIFICATION_CONSENT_BACK_BUTTON)
                (target as NotificationConsentOnboardingFragment).closeCallbacks()?.onStop2()
            }

            else -> if (bundle.getBoolean("dialog_ok", false)) {
                // Confirming declines the terms, so consent is enrolled as REVOKED.
                Analytics.trackInteraction(
                    "Tink-Confirm-No-thanks-Terms-and-conditions",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                ((target as SignupTermsFragment).presenter as ConsentEnrolPresenter)
                    .updateStatus(Acceptance.ConsentStatus.REVOKED)
            }
        }
    }

    /**
     * Keeps a product only if its id ends with the payment's target account (an own transfer's
     * "to"); a payment without one matches nothing.
     */
    override fun test(item: Any): Boolean =
        (target as Transfer).to?.let { ProductDisplay.matchesAccount(item as Product, it) } == true
}
