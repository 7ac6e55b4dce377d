package app.billing

import com.cydalia.nb.R
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * The payment shortcuts, in the order they are shown. Each carries the feature flags it needs
 * (the filters of PaymentActionFetcher check them against flags and permissions) and the markets
 * it is offered in. Code switches on the ordinal, so the order must stay.
 */
enum class PaymentAction(
    val featureFlags: List<FeatureFlag> = emptyList(),
    val variantFilter: (AppVariant) -> Boolean = { true },
) {
    PAYMENT(listOf(FeatureFlag.ACCOUNT_PAYMENTS)),
    SCANNER(listOf(FeatureFlag.ACCOUNT_PAYMENTS), AppVariant::isStandaloneScannerSupported),
    EMBEDDED_SCANNER(listOf(FeatureFlag.ACCOUNT_PAYMENTS, FeatureFlag.EMBEDDED_SCANNER_SHORTCUT)),
    TRANSFERS(listOf(FeatureFlag.ACCOUNT_TRANSFERS)),
    SWISH(variantFilter = AppVariant::isSwishSupported),
    CROSSBORDER(listOf(FeatureFlag.CROSSBORDER_PAYMENT_FORM)),
    SIIRTO(variantFilter = AppVariant::isSiirtoSupported),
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
}
