package permissions

import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import permissions2.PermissionRules

/**
 * Answers which actions the signed-in user may take, from the permission rules the backend sent.
 * [currentRules] gives the rules loaded for the session (app.permissions.PermissionsCache keeps
 * them until logout or agreement switch), or null before any are loaded; then no permission is
 * granted.
 *
 * The checks that take a [FeatureFlag] apply the permission only where that flag has switched
 * permission control on; with the flag off the action stays allowed, as before permissions existed.
 * The other names are the same two checks, as some callers name them.
 */
class UserAuthorisationPermissions(
    private val features: FeatureFlags,
    private val currentRules: () -> PermissionRules?,
) {

    /** One permission the backend can grant. */
    enum class PermissionType {
        ACCOUNTS_WRITE,
        AUTHENTICATION_SETTINGS,
        BENEFICIARIES_READ,
        BENEFICIARIES_WRITE,
        CATALOG_WRITE_SE,
        COMMUNICATIONS_CALLS_WRITE,
        COMMUNICATIONS_CHATS_WRITE,
        COMMUNICATIONS_MEETINGS_BOOKING,
        COMMUNICATIONS_MEETINGS_JOIN,
        COMMUNICATIONS_MESSAGES_READ,
        COMMUNICATIONS_MESSAGES_WRITE,
        CONSENTS_INSIGHTS_WRITE,
        CONSENTS_MINOR_WRITE,
        CONSENTS_WRITE,
        CUSTOMER_INFO_READ,
        DIRECT_DEBIT_AUTHORISATIONS_READ,
        DIRECT_DEBIT_AUTHORISATIONS_WRITE,
        DOCUMENTS_ACCOUNTS_AND_CARDS_READ,
        DOCUMENTS_PENSIONS_AND_INSURANCES_READ,
        DOCUMENTS_READ,
        DOCUMENTS_SIGN,
        EINVOICE_READ,
        EINVOICE_WRITE,
        INVESTMENTS_READ,
        LOANS_READ,
        LOANS_WRITE,
        NOTIFICATIONS_CENTER_EVENTS_WRITE,
        NOTIFICATIONS_SETTINGS_WRITE,
        OBDERIX_TOC_WRITE,
        PAYMENTS_CONFIRMATIONS_WRITE,
        PAYMENTS_CROSSBORDER,
        PAYMENTS_OWN_TRANSFERS_READ,
        PAYMENTS_OWN_TRANSFERS_WRITE,
        PAYMENTS_READ,
        PAYMENTS_WRITE,
        PFM_CATEGORISATIONS_WRITE,
        PRODUCT_ORIGINATIONS_LOAN_WRITE,
        PRODUCT_ORIGINATIONS_WRITE,
        SWISH_READ,
        SWISH_WRITE,
    }

    /** The same permissions under the name some callers use. */
    object Permission {
        @JvmField val ACCOUNTS_WRITE = PermissionType.ACCOUNTS_WRITE
        @JvmField val AUTHENTICATION_SETTINGS = PermissionType.AUTHENTICATION_SETTINGS
        @JvmField val BENEFICIARIES_READ = PermissionType.BENEFICIARIES_READ
        @JvmField val BENEFICIARIES_WRITE = PermissionType.BENEFICIARIES_WRITE
        @JvmField val CATALOG_WRITE_SE = PermissionType.CATALOG_WRITE_SE
        @JvmField val COMMUNICATIONS_CALLS_WRITE = PermissionType.COMMUNICATIONS_CALLS_WRITE
        @JvmField val COMMUNICATIONS_CHATS_WRITE = PermissionType.COMMUNICATIONS_CHATS_WRITE
        @JvmField val COMMUNICATIONS_MEETINGS_BOOKING = PermissionType.COMMUNICATIONS_MEETINGS_BOOKING
        @JvmField val COMMUNICATIONS_MEETINGS_JOIN = PermissionType.COMMUNICATIONS_MEETINGS_JOIN
        @JvmField val COMMUNICATIONS_MESSAGES_READ = PermissionType.COMMUNICATIONS_MESSAGES_READ
        @JvmField val COMMUNICATIONS_MESSAGES_WRITE = PermissionType.COMMUNICATIONS_MESSAGES_WRITE
        @JvmField val CONSENTS_INSIGHTS_WRITE = PermissionType.CONSENTS_INSIGHTS_WRITE
        @JvmField val CONSENTS_MINOR_WRITE = PermissionType.CONSENTS_MINOR_WRITE
        @JvmField val CONSENTS_WRITE = PermissionType.CONSENTS_WRITE
        @JvmField val CUSTOMER_INFO_READ = PermissionType.CUSTOMER_INFO_READ
        @JvmField val DIRECT_DEBIT_AUTHORISATIONS_READ = PermissionType.DIRECT_DEBIT_AUTHORISATIONS_READ
        @JvmField val DIRECT_DEBIT_AUTHORISATIONS_WRITE = PermissionType.DIRECT_DEBIT_AUTHORISATIONS_WRITE
        @JvmField val DOCUMENTS_ACCOUNTS_AND_CARDS_READ = PermissionType.DOCUMENTS_ACCOUNTS_AND_CARDS_READ
        @JvmField val DOCUMENTS_PENSIONS_AND_INSURANCES_READ = PermissionType.DOCUMENTS_PENSIONS_AND_INSURANCES_READ
        @JvmField val DOCUMENTS_READ = PermissionType.DOCUMENTS_READ
        @JvmField val DOCUMENTS_SIGN = PermissionType.DOCUMENTS_SIGN
        @JvmField val EINVOICE_READ = PermissionType.EINVOICE_READ
        @JvmField val EINVOICE_WRITE = PermissionType.EINVOICE_WRITE
        @JvmField val INVESTMENTS_READ = PermissionType.INVESTMENTS_READ
        @JvmField val LOANS_READ = PermissionType.LOANS_READ
        @JvmField val LOANS_WRITE = PermissionType.LOANS_WRITE
        @JvmField val NOTIFICATIONS_CENTER_EVENTS_WRITE = PermissionType.NOTIFICATIONS_CENTER_EVENTS_WRITE
        @JvmField val NOTIFICATIONS_SETTINGS_WRITE = PermissionType.NOTIFICATIONS_SETTINGS_WRITE
        @JvmField val OBDERIX_TOC_WRITE = PermissionType.OBDERIX_TOC_WRITE
        @JvmField val PAYMENTS_CONFIRMATIONS_WRITE = PermissionType.PAYMENTS_CONFIRMATIONS_WRITE
        @JvmField val PAYMENTS_CROSSBORDER = PermissionType.PAYMENTS_CROSSBORDER
        @JvmField val PAYMENTS_OWN_TRANSFERS_READ = PermissionType.PAYMENTS_OWN_TRANSFERS_READ
        @JvmField val PAYMENTS_OWN_TRANSFERS_WRITE = PermissionType.PAYMENTS_OWN_TRANSFERS_WRITE
        @JvmField val PAYMENTS_READ = PermissionType.PAYMENTS_READ
        @JvmField val PAYMENTS_WRITE = PermissionType.PAYMENTS_WRITE
        @JvmField val PFM_CATEGORISATIONS_WRITE = PermissionType.PFM_CATEGORISATIONS_WRITE
        @JvmField val PRODUCT_ORIGINATIONS_LOAN_WRITE = PermissionType.PRODUCT_ORIGINATIONS_LOAN_WRITE
        @JvmField val PRODUCT_ORIGINATIONS_WRITE = PermissionType.PRODUCT_ORIGINATIONS_WRITE
        @JvmField val SWISH_READ = PermissionType.SWISH_READ
        @JvmField val SWISH_WRITE = PermissionType.SWISH_WRITE
    }

    /** Whether the loaded rules grant [permissionType]. */
    fun hasPermission(permissionType: PermissionType): Boolean =
        currentRules()?.grants(permissionType.name) == true

    /** [hasPermission], applied only where [featureFlag] has switched permission control on. */
    fun hasPermission(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        !features.isEnabled(featureFlag) || hasPermission(permissionType)

    fun check(permissionType: PermissionType): Boolean = hasPermission(permissionType)

    fun grants(permissionType: PermissionType): Boolean = hasPermission(permissionType)

    fun isGranted(permissionType: PermissionType): Boolean = hasPermission(permissionType)

    fun hasAccess(permissionType: PermissionType): Boolean = hasPermission(permissionType)

    fun check(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun checkPermission(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun hasPermissionFor(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun hasPermissionForFeature(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun hasPermissionWithFeature(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun hasPermissionIfFeatureEnabled(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun hasFeaturePermission(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)

    fun isGrantedFor(permissionType: PermissionType, featureFlag: FeatureFlag): Boolean =
        hasPermission(permissionType, featureFlag)
}
