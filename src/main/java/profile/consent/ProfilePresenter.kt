package profile.consent

import android.content.SharedPreferences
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
import permissions.UserAuthorisationPermissions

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
        private fun checkAgreementSelection(presenter: ProfilePresenter, view: ProfileTabView) {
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
            val contactInfo = ContactPhoneUtils.findHomeNumber(userInfo.emails, variant)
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
            val contactInfo = ContactPhoneUtils.findMobileNumberText(
                userInfo.phoneNumbers
            )
            val countryCode = ContactPhoneUtils.findMobileNumber(userInfo.phoneNumbers)
            if (contactInfo.isNotEmpty()) {
                // For example, country code 47 and number 12345678 give "+4712345678", with no
                // separator.
                phoneNumber = "+$countryCode$contactInfo"
            }
            return phoneNumber
        }
        return ""
    }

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
