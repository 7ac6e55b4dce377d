package app.billing

import app.common.features.FeatureFlags
import com.cydalia.nb.R
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType

/**
 * The payment shortcuts, in the order they are shown. Each carries the feature flags it needs
 * (the filters of PaymentActionFetcher check them against flags and permissions) and the markets
 * it is offered in. ActionRunner kind 1 switches on the ordinal (4 cross-border, 5 Siirto, 6 Swish,
 * 7 MobilePay), so the order must stay.
 */
enum class PaymentAction(
    val featureFlags: List<FeatureFlag> = emptyList(),
    val variantFilter: (AppVariant) -> Boolean = { true },
) {
    PAYMENT(listOf(FeatureFlag.ACCOUNT_PAYMENTS)),
    SCANNER(listOf(FeatureFlag.ACCOUNT_PAYMENTS), AppVariant::isStandaloneScannerSupported),
    EMBEDDED_SCANNER(listOf(FeatureFlag.ACCOUNT_PAYMENTS, FeatureFlag.EMBEDDED_SCANNER_SHORTCUT)),
    TRANSFERS(listOf(FeatureFlag.ACCOUNT_TRANSFERS)),
    CROSSBORDER(listOf(FeatureFlag.CROSSBORDER_PAYMENT_FORM)),
    SIIRTO(variantFilter = AppVariant::isSiirtoSupported),
    SWISH(variantFilter = AppVariant::isSwishSupported),
    MOBILEPAY(variantFilter = AppVariant::isMobilePaySupported);

    /** The same flags as [featureFlags], as the flag filter names them. */
    val requiredFlags: List<FeatureFlag>
        get() = featureFlags

    /** The same flags as [featureFlags], as the cross-border filter names them. */
    val requiredFeatures: List<FeatureFlag>
        get() = featureFlags

    /** The same flags as [featureFlags], as the permission filter names them. */
    val features: List<FeatureFlag>
        get() = featureFlags

    /** The label of the shortcut. */
    fun stringResource(variant: AppVariant): Int = when (this) {
        PAYMENT -> R.string.G_Pay
        SCANNER, EMBEDDED_SCANNER -> R.string.G_CodeScanner
        TRANSFERS -> R.string.G_OwnTransfer
        SWISH -> R.string.Swish_Launch
        CROSSBORDER -> R.string.Beneficiary_Type_CrossBorder
        SIIRTO -> R.string.G_PayWithSiirto
        MOBILEPAY -> R.string.G_PayWithMobilePay
    }

    /** The icon of the shortcut. */
    fun drawableResource(variant: AppVariant): Int = when (this) {
        PAYMENT -> R.drawable.pay
        SCANNER, EMBEDDED_SCANNER -> R.drawable.scanning_scan_code
        TRANSFERS -> R.drawable.transfer
        SWISH -> R.drawable.swish_logo
        CROSSBORDER -> R.drawable.crossborder
        SIIRTO -> R.drawable.pay_siirto
        MOBILEPAY -> R.drawable.pay_mobilepay
    }

    /** The plain icons take the default icon color; the partner logos keep their own colors. */
    val tintIconWithDefaultColor: Boolean
        get() = this != SWISH && this != SIIRTO && this != MOBILEPAY

    /**
     * The shortcut leaves the app for a partner payment app (ActionRunner kind 1 opens Siirto and
     * MobilePay through PaymentAppLauncher); Swish may run inside the app, so it does not count.
     */
    val openLink: Boolean
        get() = this == SIIRTO || this == MOBILEPAY

    /**
     * The shortcut can be used now: its market offers it, every flag it needs is on, and an
     * account payment shortcut also needs the user's payment right (the same rule as
     * PaymentActionFilter kind 0: payments write, or on variant 3 product originations write).
     */
    fun isAvailable(features: FeatureFlags, permissions: UserAuthorisationPermissions, variant: AppVariant): Boolean =
        variantFilter(variant) &&
            featureFlags.all { features.isEnabled(it) } &&
            (FeatureFlag.ACCOUNT_PAYMENTS !in featureFlags ||
                variant.code() == 3 && permissions.check(PermissionType.PRODUCT_ORIGINATIONS_WRITE, FeatureFlag.PAYMENT_SERVICE_PERMISSION) ||
                permissions.hasPermission(PermissionType.PAYMENTS_WRITE))
}
