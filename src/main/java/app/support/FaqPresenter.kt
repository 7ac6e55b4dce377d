/*
 * Drives the FAQ support screen. loadFaq fetches content for one top category and subcategory,
 * collapses every entry, shows it and passes any call-to-action items to updateBadges to set up
 * communication widgets. handleLink routes a tapped link by its prefix to the browser, dialler,
 * mail, in-app screens or the deeplink launcher, checking the matching permission or launcher
 * before most in-app screens and falling back to showUnsupportedLink. Savings screens go through
 * checkPermissionAndRun, which asks savingsLauncher first and only then runs the open action. Rx
 * handles are passed to disposables and coroutine work runs in coroutineScope, and destroy cancels
 * that scope, so destroy must be the last call.
 */
package app.support

import app.common.features.FeatureFlags
import app.config.ConsentStore
import app.coroutines.handler.WebLogReporter
import app.deeplink.ResultHandler
import app.directdebit.api.ConsentDialogManager
import app.swish.ResultProvider
import app.altetec.AnalyticsTracker
import app.cydalia.internal.SupportView
import app.coroutines.IdGenerator
import faq.RequestFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mvp.BasePresenter
import faq.model.FaqContent
import faq.model.FaqCtaItem
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions
import savings.unsupported.DeeplinkNavigator

/**
 * directDebitLauncher and swishLauncher are nullable; when either one is null, its deeplinks are
 * logged and reported through showUnsupportedLink rather than opened.
 */
class FaqPresenter constructor(
        private val faqService: RequestFactory,
        private val variant: AppVariant,
        private val topCategoryId: String,
        private val subcategoryId: String,
        private val userAuthorisationPermissions: UserAuthorisationPermissions,
        private val savingsLauncher: DeeplinkNavigator,
        private val directDebitLauncher: ConsentDialogManager?,
        private val swishLauncher: ResultProvider?,
        private val supportLauncher: AnalyticsTracker,
        private val einvoiceManagementLauncher: ConsentStore,
        features: FeatureFlags,
        private val deeplinkLauncher: ResultHandler,
        private val webLogger: WebLogReporter): BasePresenter<SupportView>() {
    /**
     * Every Rx subscription started here (loadFaq, meeting_booking, messages_write and
     * checkPermissionAndRun) hands its result to this object through b.
     */
    private val disposables = G8.a_2()
    /**
     * Holds the last FAQ that loaded successfully. It is written only in loadFaq's first callback,
     * so a failed reload leaves the earlier value in place.
     */
    var lastContent: FaqContent? = null
    /**
     * Main.immediate runs launched code at once when already on the main thread, so the view call
     * in handleLink's catch block stays on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + IdGenerator.create())

    override fun destroy() {
        disposables.e()
        // Cancelling the scope stops a loadData still pending from handleLink, and any later
        // launch in this scope is cancelled at once.
        coroutineScope.cancel()
    }

    /**
     * Each enabled CTA type triggers its own view call independently; disabled or absent types
     * trigger nothing and nothing is reverted. MESSAGE also needs canReadMessages.
     */
    fun updateBadges(badges: List<FaqCtaItem>) {
        // any() tolerates duplicates. With [CHAT disabled, CHAT enabled], the second item alone
        // makes this true, and several enabled CHAT items still call resetCommunicationWidgets
        // only once.
        if (badges.any { it.type == FaqCtaItem.Type.CHAT && it.enabled }) {
            view().resetCommunicationWidgets()
        }

        if (badges.any { it.type == FaqCtaItem.Type.CALL && it.enabled }) {
            view().setupCommunicationWidgets()
        }

        if (badges.any { it.type == FaqCtaItem.Type.MEETING && it.enabled }) {
            view().bindCommunicationWidgetsReload()
        }

        if (badges.any { it.type == FaqCtaItem.Type.MESSAGE && it.enabled }) {
            if (supportLauncher.canReadMessages()) {
                view().addNewMessageWidget()
            }
        }
    }

    fun loadFaq() {
        // Neither callback below calls showContent; after the loading state comes either
        // showFaqContent or showErrorState.
        view().showLoading()
        faqService.createSignedRequest(
                variant.baseUrl(), topCategoryId, subcategoryId
        ).l(
                { faq ->
                    faq.contents.forEach { it.collapsed = true }
                    // Every entry is marked collapsed before it reaches the view, so the list
                    // opens fully folded.
                    view().showFaqContent(faq.contents)
                    // When ctaItems is null, updateBadges is skipped, and widgets set up by an
                    // earlier load stay as they were.
                    faq.ctaItems?.let { updateBadges(it) }
                    lastContent = faq
                }, {
            view().showErrorState()
        }).let { disposables.b(it) }
    }

    fun showUnsupportedLink(link: String) {
        val msg = "not supported link: $link"
        webLogger.reportError("Support#FaqLink", "FaqContentPresenter", msg)
        view().showErrorMessage(R.string.MySupport_Faq_InternalLinkNotSupported)
    }


    fun handleLink(url: String) {
        // This check comes first, so when usesDialog is true no link of any kind opens, not even
        // https.
        if (variant.usesDialog) {
            view().showMessage(R.string.error_demo_not_supported)
            return
        }

        if (url.trim().startsWith("https://")) {
            view().openUrl(url.trim())
            return
        }
        if (url.startsWith("tel:")) {
            // 'tel:123' dials '123'; only phone links have their prefix removed.
            view().callPhoneNumber(url.substringAfter("tel:"))
            return
        }
        if (url.startsWith("mailto:")) {
            // Unlike tel:, the whole url is passed on, 'mailto:' prefix included.
            view().sendEmail(url)
            return
        }

        // Variant type 0 gets the full in-app mapping and type 1 the short list below. For any
        // other type, faq links fall through and, since they do not start with '/', end in
        // showUnsupportedLink.
        if (variant.variantType() == 0 && url.startsWith("faq://mobile-deeplink")) {
            val link = url.replace("/#!", "")
            if (link.equals("faq://mobile-deeplink/savings_investments")) {
                // The five savings targets differ only in the SavingsView passed to
                // checkPermissionAndRun and in the view method run when it allows.
                checkPermissionAndRun(DeeplinkNavigator.SavingsView.OVERVIEW) {
                    view().openSavingsOverview()
                }
            } else if (link.equals("faq://mobile-deeplink/stock_overview")) {
                checkPermissionAndRun(DeeplinkNavigator.SavingsView.SEARCH_EQUITY) {
                    view().openSearchEquity()
                }
            } else if (link.equals("faq://mobile-deeplink/search_inspiration")) {
                checkPermissionAndRun(DeeplinkNavigator.SavingsView.FIND_MY_INVESTMENTS) {
                    view().openSearchInspiration()
                }
            } else if (link.equals("faq://mobile-deeplink/monthly_savings")) {
                checkPermissionAndRun(DeeplinkNavigator.SavingsView.MONTHLY_SAVINGS) {
                    view().openMonthlySavings()
                }
            } else if (link.equals("faq://mobile-deeplink/fund_overview")) {
                checkPermissionAndRun(DeeplinkNavigator.SavingsView.SEARCH_FUND) {
                    view().openSearchFund()
                }
            } else if (link.equals("faq://mobile-deeplink/accounts_cards")) {
                // Accounts, loans, domestic payment, overview, customer support, upcoming payments
                // and profile open with no check at all.
                view().openAccountsAndCards()
            } else if (link.equals("faq://mobile-deeplink/loan_overview")) {
                view().openLoans()
            } else if (link.equals("faq://mobile-deeplink/own_transfer")) {
                // Own transfers need the write permission. International payment below also passes
                // FeatureFlag.PAYMENTS_PERMISSION along with its permission.
                if (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.Permission.PAYMENTS_OWN_TRANSFERS_WRITE)) {
                    view().openOwnTransfer()
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/direct_debit")) {
                // A null launcher means the link is logged as unsupported. A launcher that is
                // present but not supported only shows the user the no-permission message.
                directDebitLauncher?.let {
                    if (it.isSupported()) {
                        view().openDirectDebits()
                    } else {
                        view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                    }
                } ?: run {
                    showUnsupportedLink(url)
                }
            } else if (link.equals("faq://mobile-deeplink/direct_debit_agreements")) {
                directDebitLauncher?.let {
                    if (it.isSupported()) {
                        view().openDirectDebitAgreement()
                    } else {
                        view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                    }
                } ?: run {
                    showUnsupportedLink(url)
                }
            } else if (link.equals("faq://mobile-deeplink/swish")) {
                // Follows the same pattern as direct debit, with isReady as the check.
                swishLauncher?.let {
                    if (it.isReady()) {
                        view().openSwish()
                    } else {
                        view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                    }
                } ?: run {
                    showUnsupportedLink(url)
                }
            } else if (link.equals("faq://mobile-deeplink/domestic_payment")) {
                view().openPayment()
            } else if (link.equals("faq://mobile-deeplink/overview")) {
                view().openOverview()
            } else if (link.equals("faq://mobile-deeplink/international_payment")) {
                if (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.Permission.PAYMENTS_CROSSBORDER, FeatureFlag.PAYMENTS_PERMISSION)) {
                    view().openCrossBorderPayment()
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/agreement_signing")) {
                // Document signing, documents and messages are gated by supportLauncher's can*
                // checks, and e-invoice by einvoiceManagementLauncher.isPinned.
                if (supportLauncher.canSignDocuments()) {
                    view().openDocumentSigning()
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/meeting_booking")) {
                // Loading is shown here. FaqAllowedConsumer then opens the screen or shows the
                // no-permission message, and FaqErrorConsumer shows the general error.
                view().showLoading()
                S8.i_2(supportLauncher.getPreBookedMeetingPermissions2(), MeetingAdvisorsMapper(0, this@FaqPresenter)).l(
                        FaqAllowedConsumer(this@FaqPresenter),
                        FaqErrorConsumer(this@FaqPresenter),
                ).let {
                    disposables.b(it)
                }
            } else if (link.equals("faq://mobile-deeplink/documents_overview")) {
                if (supportLauncher.canReadDocuments()) {
                    view().openCalvaFenPage("ndw-app-documents/overview")
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/documents_archive")) {
                if (supportLauncher.canReadDocuments()) {
                    // The overview and archive pages differ only in the path string passed to
                    // openCalvaFenPage.
                    view().openCalvaFenPage("ndw-app-documents")
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/messages") ) {
                if (supportLauncher.canReadMessages()) {
                    view().openMessages()
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/customer_support")) {
                view().openMeetingOverview()
            } else if (link.equals("faq://mobile-deeplink/e_invoice")) {
                if (einvoiceManagementLauncher.isPinned()) {
                    view().openEinvoiceManagement()
                } else {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            } else if (link.equals("faq://mobile-deeplink/payments_upcoming")) {
                view().openUpcomingPayments()
            } else if (link.equals("faq://mobile-deeplink/profile")) {
                view().openProfile()
            } else if (link.startsWith("faq://mobile-deeplink/services/")) {
                view().openCalvaFenPage(link.substringAfter("faq://mobile-deeplink") + "?ndm=true")
            } else {
                // Here the original url is reported, not the stripped link.
                showUnsupportedLink(url)
            }
            // Returning here keeps unmatched faq links from reaching the '/' branch below.
            return
        }

        if (variant.variantType() == 1 && url.startsWith("faq://mobile-deeplink")) {
            // Only three exact links are handled; anything else with the prefix is opened as a
            // relative url.
            val linkStripped = url.replace("/#!", "")
            when(linkStripped) {
                "faq://mobile-deeplink/messages_write" ->
                    if (supportLauncher.canWriteMessages()) {
                        view().showLoading()
                        // MessageToggleConsumer ends the loading state with showContent, then
                        // opens the compose screen or shows the closed-message text.
                        supportLauncher.getSupportStatus().subscribe(MessageToggleConsumer(this@FaqPresenter), K8.a_2.e).let { disposables.b(it) }
                    } else {
                        view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                    }
                "faq://mobile-deeplink/messages" -> {
                    if (supportLauncher.canReadMessages()) {
                        view().openMessages()
                    } else {
                        view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                    }
                }
                "faq://mobile-deeplink/customer_support" -> view().openMeetingOverview()
                else -> view().openUrl(linkStripped.substringAfter("faq://mobile-deeplink"))
            }
            return
        }

        // App-relative links are resolved by the deeplink launcher
        if (url.startsWith("/")) {
            // Any throwable from loadData other than cancellation shows the no-permission message
            // instead of propagating.
            coroutineScope.launch {
                try {
                    deeplinkLauncher.loadData(url)
                } catch (e: CancellationException) {
                    // Rethrowing keeps a cancellation caused by destroy out of the Throwable
                    // branch, so no message is shown for a presenter being torn down.
                    throw e
                } catch (e: Throwable) {
                    view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                }
            }
            return
        }

        showUnsupportedLink(url)
    }

    /**
     * showLoading runs before the check and showContent after it on both paths; allowed runs
     * only on a true result.
     */
    fun checkPermissionAndRun(savingsView: DeeplinkNavigator.SavingsView, allowed: () -> Unit) {
        view().showLoading()
        savingsLauncher.checkAllowed(savingsView).subscribe(
                { success ->
                    view().showContent()
                    // success is the Boolean from checkAllowed. False shows the no-permission
                    // message instead of running allowed.
                    if (success) {
                        allowed()
                    } else {
                        view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
                    }
                },
                {
                    // On failure the error message comes before showContent, the reverse of the
                    // success path, and allowed never runs.
                    view().showErrorMessage(R.string.error_general)
                    view().showContent()
                }).let { disposables.b(it) }
    }
}
