/*
 * Builds the profile tab's menu as several item flows merged into one CallState, and opens the
 * screens that menu items lead to. create gathers four sources: a fixed list shaped by feature
 * flags, permissions and the app variant; profile items; other-banks items; and a signing-settings
 * source that depends on two flags and on network status. Most item actions are built with this
 * object, which serves as their ProfileTabMenuNavigator through openScreen and openFragment. Those
 * two methods route a FragmentType to the main-fragment host activity, to an in-place fragment
 * replacement, or to the target's own activity.
 */
package app.profile.menu

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.common.features.FeatureFlags
import app.common.flow.FlowExtensions
import app.connectivity.NetworkStatusSource
import app.flow2.LoaderFactory
import app.flow2.SearchOptionWithAction
import app.navigation.requiresMainFragment
import app.payments2.Availability
import app.payments2.SuspendFetcher
import app.altetec.AnalyticsTracker
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import coroutine.frame.CallState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.reactive.asFlow
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.profiletab.R as ProfileTabResources
import permissions.UserAuthorisationPermissions

/**
 * suspendFetcher and networkStatusSource may be null. A null networkStatusSource makes the
 * order-confirmation signing source fall back to an empty list in create.
 */
class ProfileTabMenu(
    private val features: FeatureFlags,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val supportLauncher: AnalyticsTracker,
    private val suspendFetcher: SuspendFetcher<Availability>?,
    private val networkStatusSource: NetworkStatusSource?,
    private val variant: AppVariant,
) : LoaderFactory, ProfileTabMenuNavigator {

    /**
     * Returns the constructor's fetcher as is, so it can be null.
     */
    override val fetcher: SuspendFetcher<Availability>?
        get() = suspendFetcher

    override val networkSource: NetworkStatusSource?
        get() = networkStatusSource

    /**
     * Builds the one signing-settings item. It is used only on the ORDER_CONFIRMATION_SETTINGS
     * path in create, and only while the network is reported available.
     */
    private fun signingMenuItem(stringProvider: ResourceStringProvider): SearchOptionWithAction =
        with(stringProvider) {
            SearchOptionWithAction(
                title = getString(R.string.G_Confirmation_settings),
                iconResId = ProfileTabResources.drawable.profile_tab_signing,
                tintIcon = false,
                uid = null,
                metadata = null,
                trackingLabel = "open-signing-method-selection-settings",
                action = SigningSettingsAction(this@ProfileTabMenu)
            )
        }

    /**
     * Profile tab menu items: app settings, preferences, agreements and logout.
     */
    private fun menuFlow(stringProvider: ResourceStringProvider) = flow {
        // Items land here in a fixed order: app settings, then preferences, then agreements, then
        // logout last. For example, variant type 0 with SHOW_MTA_USER_ID on and the notification
        // permission granted gives 3 + 2 + 2 + 1 = 8 items. Another variant type with the flag off
        // and no permission gives 4 items: devices, language, consent and logout.
        val resultList = mutableListOf<SearchOptionWithAction>()
        with(stringProvider) {
            //	Group:	App Settings
            val appSettingsGroupList = mutableListOf<SearchOptionWithAction>()

            //	Menu:	Login / Logout, only for variant type 0
            //	Resource String Identifier:	Settings_Login_And_Logout
            if (variant.typeId() == 0) {
                // Reached only when variant.typeId() is 0; every other variant type gets no
                // login/logout entry.
                val loginAndLogoutLabel =
                    getString(R.string.Settings_Login_And_Logout)
                appSettingsGroupList.add(
                    SearchOptionWithAction(
                        title = loginAndLogoutLabel,
                        iconResId = ProfileTabResources.drawable.profile_tab_login_logout,
                        tintIcon = false,
                        uid = null,
                        metadata = null,
                        trackingLabel = "open-login-logout-settings",
                        action = LoginAndLogoutAction(this@ProfileTabMenu)
                    )
                )
            }

            //  Menu:                       Devices
            //  Resource String Identifier: Enrolments_My_Enrolments
            val settingsTrustedDevicesLabel =
                getString(R.string.Enrolments_My_Enrolments)
            appSettingsGroupList.add(
                SearchOptionWithAction(
                    title = settingsTrustedDevicesLabel,
                    iconResId = ProfileTabResources.drawable.profile_tab_trusted_devices,
                    tintIcon = false,
                    uid = null,
                    metadata = null,
                    trackingLabel = "open-trusted-devices-settings",
                    action = EnrolmentsAction(this@ProfileTabMenu)
                )
            )

            //    Menu:    Show User ID
            //    Resource String Identifier:    ProfileTab_View_Your_UserId
            //    Feature Flag:    SHOW_MTA_USER_ID
            if (features.isEnabled(FeatureFlag.SHOW_MTA_USER_ID)) {
                // Added only while SHOW_MTA_USER_ID is enabled. It goes last in the app settings
                // group, after devices.
                val showUserIdSettingsLabel =
                    getString(R.string.ProfileTab_View_Your_UserId)
                appSettingsGroupList.add(
                    SearchOptionWithAction(
                        title = showUserIdSettingsLabel,
                        iconResId = ProfileTabResources.drawable.profile_tab_show_user_id,
                        tintIcon = false,
                        uid = null,
                        metadata = null,
                        trackingLabel = "open-show-user-id-settings",
                        action = ShowUserIdSignInAction(this@ProfileTabMenu)
                    )
                )
            }

            //	Section:	Preferences
            val preferencesGroupList = mutableListOf<SearchOptionWithAction>()

            //	Menu:	Notifications
            //	Description:	The item is shown only if the user has the permissions
            //	Resource String Identifier:	Search_Notification_Settings
            if (userAuthorisationPermissions.hasPermission(
                    UserAuthorisationPermissions.PermissionType.NOTIFICATIONS_SETTINGS_WRITE,
                    FeatureFlag.NOTIFICATIONS_SETTINGS_PERMISSIONS
                )
            ) {
                // Reached only when hasPermission returns true for the notifications write
                // permission paired with its feature flag.
                val notificationsLabel =
                    getString(R.string.Search_Notification_Settings)
                preferencesGroupList.add(
                    SearchOptionWithAction(
                        title = notificationsLabel,
                        iconResId = ProfileTabResources.drawable.profile_tab_notification,
                        tintIcon = false,
                        uid = null,
                        metadata = null,
                        trackingLabel = "open-notifications-settings",
                        action = NotificationSettingsAction(this@ProfileTabMenu)
                    )
                )
            }

            //	Menu:	Language
            //	Resource String Identifier:	G_Household_Language_Mobile
            val languageSettingLabel =
                getString(R.string.G_Household_Language_Mobile)
            preferencesGroupList.add(
                SearchOptionWithAction(
                    title = languageSettingLabel,
                    iconResId = ProfileTabResources.drawable.profile_tab_language,
                    tintIcon = false,
                    uid = null,
                    metadata = null,
                    trackingLabel = "open-language-settings",
                    action = LanguageSettingsAction(this@ProfileTabMenu)
                )
            )

            // The groups are appended only after both are fully built, so their order in the
            // result does not depend on the order in which their items were checked.
            resultList.addAll(appSettingsGroupList)
            resultList.addAll(preferencesGroupList)

            //	Section:	Agreements
            val agreementsGroupList = mutableListOf<SearchOptionWithAction>()

            // Consent
            val consentLabel =
                getString(R.string.Settings_marketing_consent_title)

            agreementsGroupList.add(
                SearchOptionWithAction(
                    title = consentLabel,
                    iconResId = R.drawable.profile_tab_agreements,
                    tintIcon = false,
                    uid = null,
                    metadata = null,
                    trackingLabel = "open-consent-settings",
                    action = ProfileConsentSelectionAction(this@ProfileTabMenu)
                )
            )


            // This is the same variant check as the login/logout item, so Legal appears only for
            // variant type 0, after consent.
            if (variant.typeId() == 0) {
                //	Menu:	Legal
                //	Resource String Identifier:	G_Legal
                val legalTermsLabel = getString(R.string.G_Legal)
                agreementsGroupList.add(
                    SearchOptionWithAction(
                        title = legalTermsLabel,
                        iconResId = R.drawable.search_ic_orders,
                        tintIcon = false,
                        uid = null,
                        metadata = null,
                        trackingLabel = "open-cydalia-legal",
                        action = LegalMenuAction(this@ProfileTabMenu)
                    )
                )
            }

            resultList.addAll(agreementsGroupList)

            //    Menu:                       Logout
            //    Description:                Action to logout a user from the app.
            //    Resource String Identifier: G_Logout
            val logoutSettingsLabel = getString(R.string.G_Logout)
            // Logout is always added and always last. Unlike the other actions, its action is
            // built without this navigator.
            resultList.add(
                SearchOptionWithAction(
                    title = logoutSettingsLabel,
                    iconResId = R.drawable.logout,
                    tintIcon = false,
                    uid = null,
                    metadata = null,
                    trackingLabel = "logout",
                    action = LogoutButtonAction()
                )
            )
        }
        // The flow emits exactly one list and then completes. Because flow is cold, the strings
        // and flag checks run again on each collection, not when menuFlow is called.
        emit(resultList)
    }

    /**
     * Assembles the four item sources into one CallState. Each source handles its own errors, so a
     * failing source emits a fallback rather than ending the combined result.
     */
    override fun create(stringProvider: ResourceStringProvider): CallState {
        val f1: Flow<List<SearchOptionWithAction>> = menuFlow(stringProvider = stringProvider)
        val f3: Flow<List<SearchOptionWithAction>> =
            ProfileItemsFlow(this, stringProvider).let {
                flow {
                    // Wrapping the collection in a flow builder gives catch an upstream to guard.
                    // Any exception from ProfileItemsFlow is passed, with the collector, to
                    // ProfileItemsErrorHandler.
                    it.collect(this)
                }
            }.catch { ProfileItemsErrorHandler().collect(this, it) }
        // SIGNING_METHOD_SELECTION takes priority. The network-based single item is used only when
        // that flag is off and ORDER_CONFIRMATION_SETTINGS is on. With both flags off, the source
        // is one empty list.
        val f4 = if (features.isEnabled(FeatureFlag.SIGNING_METHOD_SELECTION)) {
            flow { SigningMethodItemsFlow(this@ProfileTabMenu, stringProvider).collect(this) }
        } else {
            if (features.isEnabled(FeatureFlag.ORDER_CONFIRMATION_SETTINGS)) {
                // Only true availability values pass the filter, and each is mapped to a one-item
                // list. A later false value emits nothing, so the last list stays. Work runs on
                // the io scheduler and is observed on the main thread, and any error becomes an
                // empty list.
                networkStatusSource?.observeAvailable()
                    ?.filter(IsTruePredicate)
                    ?.map<List<SearchOptionWithAction>> { isOnline ->
                        mutableListOf<SearchOptionWithAction>().apply {
                            if (isOnline) {
                                add(signingMenuItem(stringProvider))
                            }
                        }
                    }
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.onErrorReturnItem(emptyList())
                    ?.toFlowable()
                    ?.asFlow()
            } else {
                // This null, like a null networkStatusSource above, falls through to the elvis
                // branch below, so f4 is never null.
                null
            }
                ?: flow { emit(emptyList<SearchOptionWithAction>()) }
        }
        // Errors from OtherBanksItemsFlow are caught here and handed to EmptyItemsFallbackFlow
        // together with the collector.
        val f5: Flow<List<SearchOptionWithAction>> =
            flow { OtherBanksItemsFlow(this@ProfileTabMenu, stringProvider).collect(this) }
                .catch { EmptyItemsFallbackFlow().collect(this, it) }
        // The sources are passed in the order menu, other banks, profile items, signing, which is
        // not the numeric order of the variable names.
        val invo = FlowExtensions.combine(
            flow1 = f1,
            flow2 = f5,
            flow3 = f3,
            flow4 = f4
        )
        return invo
    }

    /**
     * Three routes: a main-fragment target with login required opens a new host activity via
     * openFragment; a main-fragment target without login replaces the fragment in the current
     * activity; any other target starts its own activity.
     */
    override fun openScreen(activity: FragmentActivity, target: FragmentType, isLoginRequired: Boolean) {
        if (target.requiresMainFragment()) {
            if (isLoginRequired) {
                val mainActivityClassName = target.className
                // Notification settings open in their own activity
                if (mainActivityClassName == "nb.features.notification.view.NotificationsSettingsFragment") {
                    val intent = Intent(activity, FragmentType.NOTIFICATION_ACTIVITY.activityClass())
                    activity.startActivity(intent)
                    return
                }
                val extras = Bundle()
                // An empty Bundle is sent, so the target fragment receives no arguments beyond
                // those openFragment adds itself.
                openFragment(activity, target, extras)
            } else {
                // This replaces the fragment inside the calling activity's fragment manager, with
                // no new activity.
                val fragmentManager = activity.supportFragmentManager
                val fragment = target.createFragment()
                val extras = Bundle()
                fragment.arguments = extras
                FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
            }
        } else {
            // Targets that do not need the main fragment host start their own activity class, and
            // no extras are added.
            val intent = Intent(activity, target.activityClass())
            activity.startActivity(intent)
        }
    }

    override fun openFragment(activity: FragmentActivity, target: FragmentType, extras: Bundle) {
        // Starts the main-fragment host activity, naming the fragment by class name and nesting
        // extras as its arguments. It sets the bottom navigation to shown and the empty-title flag
        // to false.
        val intent = Intent(activity, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass())
        intent.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", target.className)
        intent.putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", true)
        intent.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", extras)
        intent.putExtra("EXTRA_MAIN_FRAGMENT_EMPTY_TITLE", false)
        activity.startActivity(intent)
    }
}
