package profile.consent

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.ui6.FragmentType
import app.whatsnew.WhatsNewPage
import customer.Customer
import kotlinx.coroutines.launch
import nb.features.profiletab.view.ProfileTabFragment
import app.accounts2.UserAccountsService
import app.agreements.model.Agreement
import app.analytics2.Analytics
import app.base.BasePresenter
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.connectivity.NetworkStatusSource
import app.events.LanguageChangedEvent
import app.offers.OfferFeed
import app.payment.util.ContactPhoneUtils
import app.payments2.Availability
import app.payments2.SuspendFetcher
import app.permissions.AuthorisationService
import app.profile.listeners.ProfileTabView
import app.remoteconfig.ItemStore
import app.session.SessionManager
import app.user2.UserRepository
import app.user2.UserSessionCache
import app.whatsnew4.WhatsNewDependencies
import app.whatsnew4.WhatsNewPagesAndVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.guidance.GuidanceController
import app.guidance.GuidanceType
import permissions.UserAuthorisationPermissions
import io.reactivex.rxjava3.core.Single

/**
 * Owns a main-thread scope and disposables, and both are released in destroy; coroutines launched
 * on the cancelled scope never run.
 */
class ProfilePresenter(
    private val userService: UserRepository,
    val offerFeed: OfferFeed,
    val rxBus: RxBus,
    val variant: AppVariant,
    val tinkCommonCallback: SuspendFetcher<Availability>,
    val sessionManager: SessionManager,
    private val userAccountsService: UserAccountsService,
    private val features: FeatureFlags,
    val guidanceUtil: GuidanceController,
    val remoteConfig: ItemStore,
    val sharedPreferences: SharedPreferences,
    private val authorisationService: AuthorisationService,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    val consentChecker: NetworkStatusSource?,
    val getWhatsNewPagesAndVersionUseCase: WhatsNewDependencies
) : BasePresenter<ProfileTabView>() {

    val disposables: G8.a_2 = G8.a_2()

    /**
     * Cleared when the language changes, so the next load fetches pages in the new language.
     */
    var whatsNewPagesAndVersion: WhatsNewPagesAndVersion? = null

    var whatsNewItems = ArrayList<Agreement>()

    /**
     * The main dispatcher lets coroutines update the view directly.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    companion object {
        // Checks the variant, the feature toggle and the consent write permissions
        // for the agreementSelection page
        fun checkAgreementSelection(presenter: ProfilePresenter, view: ProfileTabView) {
            // Only variant ids 0 and 3 run the check; other variants leave loading and
            // needsConsent unchanged.
            val isTinkVariantVariant = presenter.variant.getVariantId() == 0 || presenter.variant.getVariantId() == 3

            if (isTinkVariantVariant) {
                val isAgreementSelectionFeatureEnabled =
                    presenter.features.isEnabled(FeatureFlag.AGREEMENT_SELECTION_IN_PROFILE)
                if (isAgreementSelectionFeatureEnabled) {
                    // Any one of the three write permissions is enough; with none of them, consent
                    // is required and loading stops.
                    val isUserAuthorised = presenter.userAuthorisationPermissions.hasPermission(
                        UserAuthorisationPermissions.PermissionType.CONSENTS_WRITE
                    ) || presenter.userAuthorisationPermissions.hasPermission(
                        UserAuthorisationPermissions.PermissionType.CONSENTS_MINOR_WRITE
                    ) || presenter.userAuthorisationPermissions.hasPermission(
                        UserAuthorisationPermissions.PermissionType.CONSENTS_INSIGHTS_WRITE
                    )
                    if (isUserAuthorised) {
                        view.setLoading(true)
                    } else {
                        presenter.needsConsent = true
                        view.setLoading(false)
                    }
                }
            }
        }

        fun logError(presenter: ProfilePresenter, e: Throwable, classCaller: String, errorSource: String) {
            Analytics.logException(e, classCaller, errorSource)
        }
    }

    override fun destroy() {
        // Subscriptions and coroutines stop first, then bus events such as language changes stop
        // arriving.
        disposables.e()
        scope.cancel()
        rxBus.unregister(this)
    }

    fun getEmail(emailMissing: String): String {
        var email = emailMissing
        // The shared session cache is created and registered on the bus only when none exists yet.
        if (UserSessionCache.instance == null) {
            UserSessionCache.instance = UserSessionCache(rxBus).also { rxBus.register(it) }
        }
        val userInfo = UserSessionCache.instance!!.userInfo
        // With no user, the result is an empty string, not the fallback; with a user but no match,
        // the fallback is returned.
        if (userInfo != null) {
            val contactInfo = ContactPhoneUtils.primaryEmail(userInfo.emails, variant)
            if (contactInfo.isNotEmpty()) {
                email = contactInfo
            }
            return email
        }
        return ""
    }

    fun getPhoneNumber(phoneNumMissing: String): String {
        var phoneNumber = phoneNumMissing
        if (UserSessionCache.instance == null) {
            UserSessionCache.instance = UserSessionCache(rxBus).also { rxBus.register(it) }
        }
        val userInfo = UserSessionCache.instance!!.userInfo
        if (userInfo != null) {
            val contactInfo = ContactPhoneUtils.primaryPhoneNumber(
                userInfo.phoneNumbers
            )
            val countryCode = ContactPhoneUtils.countryCode(userInfo.phoneNumbers)
            if (contactInfo.isNotEmpty()) {
                // For example, country code 47 and number 12345678 give "+4712345678", with no
                // separator.
                phoneNumber = "+$countryCode$contactInfo"
            }
            return phoneNumber
        }
        return ""
    }

    /** The feature flags the tab reads. */
    val featureFlags: FeatureFlags
        get() = features

    /** The customer's agreements as last loaded; the agreement switch lists them. */
    var agreements = ArrayList<Agreement>()

    /** The offer banner shown on the tab, until it is dismissed. */
    var currentOffer: Any? = null

    /**
     * Tells whether the signing settings row is offered; none is known yet, and null counts as
     * not available.
     */
    var orderConfirmationSettings: OrderConfirmationSettings? = null

    /** Loads the agreements the tab waits for before it loads the customer. */
    val backendCommunicator = AgreementsLoader()

    /** Loads the customer and keeps it in the shared session cache. */
    val userSessionCache = CustomerLoader()

    inner class AgreementsLoader {
        fun fetchAgreements(): Single<List<Agreement>> =
            userAccountsService.getAgreements(variant).doOnSuccess { agreements = ArrayList(it) }
    }

    inner class CustomerLoader {
        fun loadCustomer(): Single<Customer> = userService.observeUser().doOnSuccess { customer ->
            if (UserSessionCache.instance == null) {
                UserSessionCache.instance = UserSessionCache(rxBus).also { rxBus.register(it) }
            }
            UserSessionCache.instance!!.userInfo = customer
        }
    }

    /** The profile tab that shows this presenter; clicks navigate from it. */
    private val tab: ProfileTabFragment?
        get() = viewOrNull() as? ProfileTabFragment

    /**
     * Builds the tab for the loaded [customer]: the accordions with the customer's name, the
     * contact rows (editable with the customer-info permission), the signing settings row when
     * [showSigningSettings], the agreement switch when there are several agreements, and the
     * consent check.
     */
    fun onProfileLoaded(customer: Customer, showSigningSettings: Boolean) {
        val view = getView()
        view.showDialog(customer.preferredDisplayName ?: customer.legalName?.name, null)
        if (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.CUSTOMER_INFO_READ)) {
            view.showContent()
        } else {
            view.refreshHeader()
        }
        if (showSigningSettings) {
            view.onRefresh()
        }
        if (agreements.size > 1) {
            view.hideProgress()
            if (!GuidanceController.wasShown(GuidanceType.PROFILE_TAB_AGREEMENT_SWITCH_GUIDANCE, sharedPreferences)) {
                view.clearState()
            }
        }
        checkAgreementSelection(this, view)
        scope.launch { ConsentCheckLambda(this@ProfilePresenter).invoke(this) }
    }

    /** The profile could not be loaded: logs it and shows the error. */
    fun onProfileLoadFailed(error: Throwable) {
        logError(this, error, "ProfilePresenter", "loadProfile")
        if (isViewAttached) {
            getView().showTitle(error.message)
        }
    }

    fun showOffer(offer: One2OneOffer) {
        currentOffer = offer
        getView().setUserData(offer)
    }

    fun showOfferV3(offer: One2OneOffer2) {
        currentOffer = offer
        getView().setCategory(offer)
    }

    /**
     * Shows the tab's loading spinner when [visibility] is [android.view.View.VISIBLE] and hides it
     * for any other view visibility; nothing happens while no view is attached.
     */
    fun setVisible(visibility: Int) {
        if (isViewAttached) {
            getView().setVisible(visibility == android.view.View.VISIBLE)
        }
    }

    /** The offer banner was closed or could not be loaded. */
    fun hideOffer() {
        currentOffer = null
    }

    /** The offer banner was opened; it is not shown again on this tab. */
    fun openOffer() {
        currentOffer = null
    }

    /** Opens the agreement switch with the loaded agreements. */
    fun openBraveLix() {
        getView().setItems(ArrayList(agreements))
    }

    /** The contact details were edited: the customer is loaded again into the session cache. */
    fun onEditContactInfoFinished() {
        disposables.add(userSessionCache.loadCustomer().subscribe({ }, { logError(this, it, "ProfilePresenter", "reloadCustomer") }))
    }

    fun onLogoutClick() {
        sessionManager.logout(LogoutMethod.USER_LOGOUT_BUTTON, LogoutReason.ACTIVE_BY_USER)
    }

    fun onContactInfoClick() {
        tab?.openEditContactInfo(false)
    }

    fun onDocumentSigningClick() {
        tab?.openCalvaFen("document-signing")
    }

    fun onDocumentsClick() {
        tab?.openCalvaFen("documents")
    }

    fun onOtherInvestmentServicesClick() {
        tab?.openCalvaFen("investment-services")
    }

    fun onBankIDClick() {
        tab?.openCalvaFen("bank-id")
    }

    fun openBankIdSe(fragment: androidx.fragment.app.Fragment) {
        (fragment as? ProfileTabFragment)?.openCalvaFen("bank-id-se")
    }

    /** Opens the BankID app. */
    fun openBoos(fragment: androidx.fragment.app.Fragment) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("bankid:///"))
        try {
            fragment.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            getView().showTitle(e.message)
        }
    }

    fun onNotificationSettingsClick() {
        tab?.openFragment(FragmentType.NOTIFICATION_SETTINGS_FRAGMENT, "open-notification-settings")
    }

    fun onMtaIdentifierClick() {
        tab?.openFragment(FragmentType.SHOW_USER_ID_SIGN_IN_FRAGMENT, "open-show-user-id")
    }

    fun onAppLanguageClick() {
        val context = tab?.context ?: return
        context.startActivity(Intent(context, FragmentType.LANGUAGE_SETTINGS_ACTIVITY.activityClass()))
    }

    /** Opens What's New with the loaded [pages]. */
    fun onWhatsNewClick(pages: List<*>) {
        val fragmentManager = tab?.parentFragmentManager ?: return
        val fragment = FragmentType.WHATS_NEW_FRAGMENT.createFragment()
        fragment.arguments = Bundle().apply {
            putParcelableArrayList("feature_highlights_pages", ArrayList(pages.filterIsInstance<WhatsNewPage>()))
            putBoolean("feature_highlights_is_whats_new", true)
        }
        faq.model.common.uitoolkit.FragmentTransactions.replace(fragmentManager, fragment)
    }

    /** Asks whether other banks can be connected; the row is added when they can. */
    fun loadFeatureWeek() {
        scope.launch { ReloadAvailabilityLambda(this@ProfilePresenter).invoke(this) }
    }

    /** Loads the What's New pages, from the cache when they are already loaded. */
    fun loadWhatsNew() {
        scope.launch { WhatsNewLoadLambda(this@ProfilePresenter).invoke(this) }
    }

    /** The e-mail row text: the customer's e-mail, or [emailMissing]. */
    fun formatEmail(emailMissing: String): String = getEmail(emailMissing)

    /** The phone row text: the customer's phone number, or [phoneNumMissing]. */
    fun formatPhoneNumber(phoneNumMissing: String): String = getPhoneNumber(phoneNumMissing)

    /**
     * Set to true only by the agreement selection check and never reset by this class.
     */
    internal var needsConsent: Boolean = false

    @Subscribe
    fun onInvalidateEvent(event: LanguageChangedEvent) {
        // With the cache gone, the next What's New load fetches the pages again.
        whatsNewPagesAndVersion = null
    }
}
