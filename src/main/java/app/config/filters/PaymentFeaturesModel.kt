/*
 * Decides which payment widgets a group view shows by combining feature flags with the user's
 * authorisation permissions. The four enabled fields are computed once while the object is
 * constructed, so this instance never sees later flag or permission changes. publishState sends
 * those fixed values, two flags inherited from the base presenter and a caller-supplied
 * subscriptions flag to the view in one call. destroy cancels the main-thread coroutine scope.
 */
package app.config.filters

import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import garletra.PaymentWidgetGroupView
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.Permission
import permissions.canReadPayments
import services.AvailabilityChecker

class PaymentFeaturesModel(
    features: FeatureFlags,
    remoteConfigManager: ItemStore,
    variant: AppVariant,
    userAuthorisationPermissions: UserAuthorisationPermissions,
    paymentActionFetcher: PaymentActionFetcher,
    val callbacks: AvailabilityChecker?,
) : BasePaymentActionsPresenter<PaymentWidgetGroupView>(features, remoteConfigManager, variant, userAuthorisationPermissions, paymentActionFetcher) {
    /**
     * Runs on the main dispatcher; once destroy cancels it, the scope starts no new coroutines.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun destroy() {
        coroutineScope.cancel()
    }

    val directDebitsEnabled =
        features.isEnabled(FeatureFlag.DIRECT_DEBITS) && userAuthorisationPermissions.canReadPayments(variant)
    val einvoiceEnabled = features.isEnabled(FeatureFlag.EINVOICE_MANAGEMENT) &&
        userAuthorisationPermissions.hasPermission(Permission.EINVOICE_WRITE)
    val beneficiariesEnabled =
        userAuthorisationPermissions.hasPermissionIfFeatureEnabled(
            Permission.BENEFICIARIES_READ,
            FeatureFlag.PAYMENT_BENEFICIARY_PERMISSIONS
        )
    /**
     * True only when the limits flag is on and the user holds PAYMENTS_WRITE or
     * PAYMENTS_CROSSBORDER; for example, flag on with only PAYMENTS_CROSSBORDER gives true.
     */
    val paymentLimitsEnabled: Boolean =
        features.isEnabled(FeatureFlag.VIEW_PAYMENT_LIMITS) && (userAuthorisationPermissions.hasPermission(
            Permission.PAYMENTS_WRITE
        ) || userAuthorisationPermissions.hasPermission(Permission.PAYMENTS_CROSSBORDER))

    /**
     * Top-up shows when either inherited transfer flag is true, while subscriptions follow only
     * the argument and get no permission check here.
     */
    fun publishState(isEinvoiceActive: Boolean) {
        view.showWidgets(
            showDirectDebits = directDebitsEnabled,
            showEInvoices = einvoiceEnabled,
            showBeneficiaries = beneficiariesEnabled,
            showTopup = crossBorderPaymentEnabled || ownTransferEnabled,
            showSubscriptions = isEinvoiceActive,
            showExpenses = paymentLimitsEnabled
        )
    }
}
