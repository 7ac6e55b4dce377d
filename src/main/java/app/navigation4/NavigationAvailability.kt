/*
 * Decides whether a navigation destination may be opened, answering with an F8.a_2 that is
 * N8.h_2.a when allowed or an N8.i_2 failure otherwise. check picks one rule per CallType ordinal.
 * Synchronous rules combine variant mode and tier, feature flags, remote config and user
 * permissions into a Boolean for completeIfAllowed. Asynchronous rules pass a lookup from a
 * launcher, repository or monitor through S8.q_2, with a mapper that again calls
 * completeIfAllowed. The class holds no mutable state. A null networkMonitor or
 * availabilityChecker denies the destinations that need it, and any ordinal without a branch is
 * allowed.
 */
package app.navigation4

import accounts.Telemetry
import app.analytics.PaymentPermissions
import app.common.features.FeatureFlags
import app.config.ConsentStore
import app.consent7.FeatureDataSource
import app.directdebit.api.PolicyChecker
import app.navigation7.CallType
import app.navigation7.NavigationPermissionChecker
import app.personalization2.PersonalizationSettingsSource
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.altetec.AnalyticsTracker
import cards.DeviceInfo
import data.repo.SummaryRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.clipboard.ClipboardHelper
import network.NetworkMonitor
import permissions.PermissionRules
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType
import savings.unsupported.DeeplinkNavigator
import savings.unsupported.DeeplinkNavigator.SavingsView
import services.AvailabilityChecker
import services.FeatureCheck
import com.google.android.gms.internal.measurement.a3_2
import kotlin.coroutines.EmptyCoroutineContext

class NavigationAvailability(
    private val features: FeatureFlags,
    private val variant: AppVariant,
    private val commonPaymentService: SummaryRepository,
    private val remoteConfigManager: ItemStore,
    private val consentsService: FeatureDataSource,
    private val accountLauncher: Telemetry,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val directDebitService: PolicyChecker,
    private val savingsLauncher: DeeplinkNavigator,
    private val einvoiceManagementLauncher: ConsentStore,
    private val personalizationService: PersonalizationSettingsSource,
    private val supportLauncher: AnalyticsTracker,
    private val cardsLauncher: DeviceInfo,
    private val networkMonitor: NetworkMonitor?,
    private val messagesLauncher: ClipboardHelper,
    private val availabilityChecker: AvailabilityChecker?
) : NavigationPermissionChecker {

    /**
     * Only ordinals 37, 41, 42, 107 and 72 read primaryKey; secondaryKey carries the card, account
     * or loan id for the lookup branches.
     */
    override fun check(type: CallType, primaryKey: String?, secondaryKey: String?): F8.a_2 {
        // Branches are keyed by the ordinal of the navigation type.
        return when (type.ordinal) {
            8 -> {
                // A null or blank card id fails at once with IllegalArgumentException before
                // cardsLauncher is asked; otherwise the lookup's Boolean decides.
                val cardId = secondaryKey?.takeIf { it.isNotBlank() }
                if (cardId != null) {
                    S8.q_2(cardsLauncher.cardById(cardId), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) })
                } else {
                    N8.i_2(IllegalArgumentException("Missing card id"))
                }
            }
            11 -> completeIfAllowed(cardsLauncher.cardsAvailable(variant))
            // These four ordinals share one rule: the DIRECT_DEBITS flag must be on and
            // PermissionRules.canReadPayments must pass.
            13, 14, 15, 16 -> completeIfAllowed(
                features.isEnabled(FeatureFlag.DIRECT_DEBITS) && hasAuthorisedPermissions()
            )
            17 -> completeIfAllowed(variant.tier() == 0 && hasAuthorisedPermissions())
            18 -> completeIfAllowed(hasAuthorisedFeatures())
            // && stops at the first false, so directDebitService is not consulted when the write
            // rule fails or secondaryKey is null or blank.
            19 -> completeIfAllowed(
                hasAuthorisedFeatures() && !secondaryKey.isNullOrBlank() && directDebitService.isAllowed(variant)
            )
            20 -> completeIfAllowed(variant.tier() == 3 && userAuthorisationPermissions.isGranted(PermissionType.SWISH_READ))
            21 -> checkSavingsFeature(SavingsView.NORA)
            // The support launcher's messaging access (writing to the bank).
            22 -> completeIfAllowed(supportLauncher.canWriteMessages())
            // In mode 1 only the tier matters (any tier but 1); other modes use the support
            // launcher's read access.
            23 -> completeIfAllowed(if (variant.mode() == 1) variant.tier() != 1 else supportLauncher.canReadMessages())
            25 -> completeIfAllowed(userAuthorisationPermissions.isGrantedFor(PermissionType.COMMUNICATIONS_MEETINGS_JOIN, FeatureFlag.COMMUNICATION_PERMISSIONS))
            26 -> completeIfAllowed(einvoiceManagementLauncher.isPinned())
            27 -> completeIfAllowed(
                if (variant.mode() == 1) einvoiceManagementLauncher.isEnabled() else einvoiceManagementLauncher.isPinned()
            )
            28 -> completeIfAllowed(messagesLauncher.hasContent())
            // Mode 1 is allowed outright; otherwise the own-transfer permission check and the
            // ACCOUNT_TRANSFERS flag must both hold.
            29 -> completeIfAllowed(
                variant.mode() == 1 || (userAuthorisationPermissions.isGrantedFor(
                    PermissionType.PAYMENTS_OWN_TRANSFERS_WRITE,
                    FeatureFlag.OWN_TRANSFER_PERMISSION
                ) && features.isEnabled(FeatureFlag.ACCOUNT_TRANSFERS))
            )
            30, 31 -> {
                // Starts allowed and turns false only outside mode 1, when PAYMENTS_WRITE is
                // missing or ACCOUNT_PAYMENTS is off; in mode 1 both ordinals are always allowed.
                var allowed = true
                if (variant.mode() != 1) {
                    val permission = PermissionType.PAYMENTS_WRITE
                    val nonSaverFlag = FeatureFlag.SAVINGS_PORTFOLIO_DESIGNER_FOR_NON_SAVER
                    if (!userAuthorisationPermissions.hasPermission(permission) || !features.isEnabled(FeatureFlag.ACCOUNT_PAYMENTS)) {
                        allowed = false
                    }
                }
                completeIfAllowed(allowed)
            }
            // One status source of the payment summary each.
            33 -> mapToCompletable(statusOf(commonPaymentService.pendingStatus))
            34 -> mapToCompletable(statusOf(commonPaymentService.completedStatus))
            35 -> mapToCompletable(statusOf(commonPaymentService.failedStatus))
            36 -> mapToCompletable(statusOf(commonPaymentService.credentialsStatus))
            // Denied only when all three hold: mode 1, null primaryKey and null type.path. For
            // example, mode 1 with primaryKey "x" is allowed, and mode 0 is allowed even with both
            // null.
            37, 41, 42, 107 -> completeIfAllowed(!(variant.mode() == 1 && primaryKey == null && type.path == null))
            38 -> checkSavingsFeature(SavingsView.FIND_MY_INVESTMENTS)
            39 -> checkSavingsFeature(SavingsView.MONTHLY_SAVINGS)
            45 -> checkSavingsFeature(SavingsView.AAT_LICENSE_OVERVIEW)
            46 -> checkSavingsFeature(SavingsView.PRIVATE_BANKING)
            47 -> checkSavingsFeature(SavingsView.THEMATIC_INVESTMENTS)
            48 -> checkSavingsFeature(SavingsView.DIVIDEND)
            49 -> checkSavingsFeature(SavingsView.ADVICE)
            50 -> checkSavingsFeature(SavingsView.SEARCH_EQUITY)
            51 -> checkSavingsFeature(SavingsView.SEARCH_FUND)
            52 -> checkSavingsFeature(SavingsView.PORTFOLIO_DESIGNER)
            53 -> checkSavingsFeature(SavingsView.NORA_PENSION)
            54 -> checkSavingsFeature(SavingsView.INVESTOR_ACADEMY)
            55 -> checkSavingsFeature(SavingsView.PERFORMANCE_INSIGHTS)
            57 -> checkSavingsFeature(SavingsView.ACTIVITIES)
            58 -> checkSavingsFeature(SavingsView.FOLLOWING)
            59 -> checkSavingsFeature(SavingsView.MARKET_OVERVIEW)
            60 -> checkSavingsFeature(SavingsView.PUBLICATIONS)
            61 -> checkSavingsFeature(SavingsView.CORPORATE_ACTIONS)
            62 -> checkSavingsFeature(SavingsView.E_NOTE)
            63 -> checkSavingsFeature(SavingsView.SAVINGS_GOALS)
            // Needs only a non-blank secondaryKey; null, "" and "  " all deny.
            65, 70, 71, 76 -> completeIfAllowed(!secondaryKey.isNullOrBlank())
            // Ordinals 66 to 69 ask networkMonitor with secondaryKey passed as is, even when null;
            // with no monitor injected, each is denied.
            66 -> networkMonitor?.let { monitor -> S8.q_2(monitor.mapLoanToEvent(secondaryKey), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) }) } ?: completeIfAllowed(false)
            67 -> networkMonitor?.let { monitor -> S8.q_2(monitor.mapLoanToAction(secondaryKey), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) }) } ?: completeIfAllowed(false)
            68 -> networkMonitor?.let { monitor -> S8.q_2(monitor.mapLoanToCallback(secondaryKey), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) }) } ?: completeIfAllowed(false)
            69 -> networkMonitor?.let { monitor -> S8.q_2(monitor.mapLoanToAdapter(secondaryKey), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) }) } ?: completeIfAllowed(false)
            // Mode 1 tier 2 is denied outright; every other case follows the same null-path rule
            // as ordinal 37.
            72 -> if (variant.mode() == 1 && variant.tier() == 2) {
                completeIfAllowed(false)
            } else {
                completeIfAllowed(!(variant.mode() == 1 && primaryKey == null && type.path == null))
            }
            // The first argument is the access type handed to accountLauncher.fetchAccountAccess:
            // 2 here, 1 for ordinals 78 and 112.
            77 -> checkAccountAccess(2, secondaryKey)
            78 -> checkAccountAccess(1, secondaryKey)
            // Uses the same blank-id guard as ordinal 8, but the Boolean comes from
            // accountLauncher.fetchAccount.
            79 -> {
                val accountId = secondaryKey?.takeIf { it.isNotBlank() }
                if (accountId != null) {
                    S8.q_2(accountLauncher.fetchAccount(accountId), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) })
                } else {
                    N8.i_2(IllegalArgumentException("Missing account id"))
                }
            }
            82 -> completeIfAllowed(supportLauncher.canReadMessages())
            // Mode 1 allows only tier 3; other modes ask isTelraRixAvailable.
            83 -> completeIfAllowed(if (variant.mode() == 1) variant.tier() == 3 else supportLauncher.isTelraRixAvailable())
            84 -> completeIfAllowed(
                if (variant.mode() == 1) variant.tier() != 1 else features.isEnabled(FeatureFlag.STATEMENTS_MWA) && supportLauncher.canReadMessages()
            )
            86 -> completeIfAllowed(features.isEnabled(FeatureFlag.ESALARY))
            // In mode 1 only tier 2 is denied and the values computed above are ignored. Otherwise
            // full cross-border payments or the form alone on tier 1 is enough. For example, mode
            // 0, tier 1, form flag on and CROSSBORDER_PAYMENTS off give paymentsAllowed false and
            // formAllowed true, so the destination is allowed.
            87 -> {
                val formEnabled = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM)
                val canUsePayments = PaymentPermissions.canUseCrossborderPayments(features, userAuthorisationPermissions)
                val paymentsAllowed = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENTS) && formEnabled && canUsePayments
                val formAllowed = formEnabled && variant.tier() == 1
                if (variant.mode() == 1) {
                    completeIfAllowed(variant.tier() != 2)
                } else {
                    completeIfAllowed(paymentsAllowed || formAllowed)
                }
            }
            // Order matters: mode 1 denies first, a false a3_2.f(variant) then allows without
            // reading remote config, and INSIGHTS_DISABLED denies. Only after that is the
            // "insight-tab" consent fetched and mapped by AcceptedConsentMapper, which allows only
            // ACCEPTED status.
            90, 96, 97, 98, 99 -> when {
                variant.mode() == 1 -> completeIfAllowed(false)
                !a3_2.f(variant) -> completeIfAllowed(true)
                remoteConfigManager.isEnabled(RemoteConfigKey.INSIGHTS_DISABLED) -> completeIfAllowed(false)
                else -> S8.q_2(consentsService.getItem("insight-tab"), AcceptedConsentMapper(this))
            }
            91 -> completeIfAllowed(
                variant.mode() == 1 && variant.tier() in arrayOf(1) && userAuthorisationPermissions.isGranted(PermissionType.EINVOICE_WRITE)
            )
            // Outside mode 1 the result is built by N8.m_2 from the personalization settings flow
            // rather than from a Boolean.
            93 -> if (variant.mode() == 1) {
                completeIfAllowed(false)
            } else {
                N8.m_2(personalizationService.settingsFlow)
            }
            100 -> completeIfAllowed(userAuthorisationPermissions.isGranted(PermissionType.NOTIFICATIONS_CENTER_EVENTS_WRITE))
            // Needs both a non-null availabilityChecker and the CYTEZO_PANEL check. check(false)
            // runs inside rxCompletable, so the result completes when it returns and fails if it
            // throws.
            101 -> {
                val isCheckAvailable =
                    FeatureCheck.CYTEZO_PANEL.isAvailable(features, remoteConfigManager, variant)
                if (availabilityChecker != null && isCheckAvailable) {
                    F8.Rx.completable(kotlinx.coroutines.rx3.rxCompletable(EmptyCoroutineContext) { availabilityChecker.check(false) })
                } else {
                    completeIfAllowed(false)
                }
            }
            102 -> completeIfAllowed(userAuthorisationPermissions.isGrantedFor(PermissionType.COMMUNICATIONS_CALLS_WRITE, FeatureFlag.COMMUNICATION_PERMISSIONS))
            109 -> completeIfAllowed(
                features.isEnabled(FeatureFlag.DOCUMENT_SIGNING) && userAuthorisationPermissions.isGrantedFor(
                    PermissionType.DOCUMENTS_SIGN,
                    FeatureFlag.DOCUMENTS_PERMISSIONS
                )
            )
            111 -> completeIfAllowed(variant.tier() != 0 && !variant.isRestricted)
            // Only tier 2 reaches the type-1 account access check, the same check as ordinal 78.
            112 -> if (variant.tier() != 2) {
                completeIfAllowed(false)
            } else {
                checkAccountAccess(1, secondaryKey)
            }
            // Mode 0 allows tiers 1 and 2, and any other mode allows tiers 1 and 3; for example,
            // mode 1 tier 2 is denied.
            113 -> completeIfAllowed(
                if (variant.mode() == 0) {
                    variant.tier() == 1 || variant.tier() == 2
                } else {
                    variant.tier() == 1 || variant.tier() == 3
                }
            )
            // 114 and 115 are always denied, while any ordinal with no branch, such as 0, 9 or 24,
            // is allowed.
            114, 115 -> completeIfAllowed(false)
            else -> completeIfAllowed(true)
        }
    }

    /**
     * Most rules in this class and AcceptedConsentMapper end here, so every Boolean denial carries
     * the same generic Exception message.
     */
    fun completeIfAllowed(allowed: Boolean): F8.a_2 {
        return if (allowed) N8.h_2.a else N8.i_2(Exception("User does not have permission or feature is not enabled"))
    }

    /** A raw status source of the summary repository as a Single of its Boolean answer. */
    private fun statusOf(source: io.reactivex.rxjava3.core.Single<*>): F8.n_2<Boolean> =
        F8.Rx.single(source.map { it == true })

    /**
     * Passes the Boolean single through S8.q_2, mapping each answer with completeIfAllowed; it is
     * used by the four payment summary status branches.
     */
    private fun mapToCompletable(single: F8.n_2<Boolean>): F8.a_2 =
        S8.q_2(single, I8.g_2<Boolean, F8.a_2> { allowed ->
            completeIfAllowed(allowed)
        })

    /**
     * Any exception from PermissionRules.canReadPayments counts as not allowed instead of escaping
     * check.
     */
    private fun hasAuthorisedPermissions(): Boolean = runCatching {
        PermissionRules.canReadPayments(
            userAuthorisationPermissions,
            variant
        )
    }.getOrDefault(false)

    /**
     * Applies the same exception-to-false handling, but to canWritePayments.
     */
    private fun hasAuthorisedFeatures(): Boolean = runCatching {
        PermissionRules.canWritePayments(
            userAuthorisationPermissions,
            variant
        )
    }.getOrDefault(false)

    /**
     * A null or blank id fails with IllegalArgumentException without calling accountLauncher;
     * otherwise fetchAccountAccess's Boolean decides.
     */
    private fun checkAccountAccess(type: Int, accountId: String?): F8.a_2 {
        val normalizedAccountId = accountId?.takeIf { it.isNotBlank() }
        return if (normalizedAccountId != null) {
            S8.q_2(accountLauncher.fetchAccountAccess(type, normalizedAccountId), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) })
        } else {
            N8.i_2(IllegalArgumentException("Missing account id"))
        }
    }

    /**
     * In mode 1 the SAVINGS_ACCESS_CORP flag is checked first, so savingsLauncher is not asked
     * when it is off; in every other case the launcher's answer for the view decides.
     */
    private fun checkSavingsFeature(savingsViewDest: SavingsView): F8.a_2 {
        if (variant.mode() == 1 && !features.isEnabled(FeatureFlag.SAVINGS_ACCESS_CORP))
            return completeIfAllowed(false)
        return S8.q_2(savingsLauncher.checkAccess(savingsViewDest), I8.g_2<Boolean, F8.a_2> { allowed -> completeIfAllowed(allowed) })
    }
}
