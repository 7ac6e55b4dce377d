/*
 * Starts a payment screen from a saved beneficiary, acting as a ShareHandler. isEnabled and
 * isSupported gate the crossborder path on feature flags and a crossborder payments permission.
 * handle builds crossborder payment data and opens the crossborder form, while dispatch uses the
 * beneficiary's own payment type and opens the general payment screen. Both paths share
 * buildPaymentData, record an analytics interaction and pass the data as an intent extra, each
 * under its own key.
 */
package app.payment.ui2

import address.Beneficiary
import address.BeneficiaryType
import android.content.Context
import android.content.Intent
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.common.features.FeatureFlags
import app.share.ShareHandler
import app.ui.button.KindFunction
import app.ui6.FragmentType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.loan.invoice.Reservation as PaymentData
import app.loan.invoice.PaymentType
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType

class BeneficiaryPaymentLauncher(
        private val features: FeatureFlags,
        private val userAuthorisationPermissions: UserAuthorisationPermissions,
        variant: AppVariant) : ShareHandler {

    override fun isEnabled(): Boolean {
        return features.isEnabled(FeatureFlag.CROSSBORDER_RECIPIENTS) &&
                userAuthorisationPermissions.hasPermission(PermissionType.PAYMENTS_CROSSBORDER, FeatureFlag.PAYMENTS_PERMISSION)
    }

    override fun isSupported(): Boolean {
        return features.isEnabled(FeatureFlag.CROSSBORDER_RECIPIENTS)
    }

    /**
     * Nothing happens when isEnabled is false. The V2 form flag decides whether the holder and
     * recipient names are taken in the international way.
     */
    override fun handle(context: Context, beneficiary: Beneficiary, activityProvider: KindFunction) {
        if (isEnabled()) {
            val builder = buildPaymentData(beneficiary, features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2))
            // The kind is set to CROSSBORDER whatever the beneficiary's own payment type is.
            builder.kind = PaymentType.CROSSBORDER
            val p = PaymentData(builder)
            Analytics.trackInteraction("International-Pay-With-Beneficiary", ComponentType.BUTTON, null)
            val intent = Intent(context, FragmentType.CROSSBORDER_FORM_ACTIVITY.activityClass)
            intent.putExtra("payment_data", p)
            context.startActivity(intent)
        }
    }

    /**
     * This checks CROSSBORDER_PAYMENT_FORM rather than CROSSBORDER_RECIPIENTS and does not look at
     * the payments permission.
     */
    override fun canHandle(beneficiary: Beneficiary): Boolean {
        return features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM) && beneficiary.paymentType == BeneficiaryType.CROSS_BORDER
    }

    override fun dispatch(context: Context, beneficiary: Beneficiary) {
        val isInternational = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)
        // Passing false means the holder name is always the beneficiary's name and recipientName
        // stays null.
        val builder = buildPaymentData(beneficiary, false)
        builder.kind = PaymentUtils.toPaymentType(beneficiary.paymentType)
        val p = PaymentData(builder)
        Analytics.trackInteraction("Pay-With-Beneficiary", ComponentType.BUTTON, null)
        val intent = Intent(context, FragmentType.PAYMENT_ACTIVITY.activityClass)
        intent.putExtra("EXTRA_PAYMENT_DATA", p)
        context.startActivity(intent)
    }

    companion object {

        /**
         * When isInternational is true, the holder name prefers accountHolderName and falls back
         * to name if that is null, and recipientName is name. When it is false, the holder name is
         * name and recipientName is null. Example: holder null, name "A", true gives holder "A"
         * and recipient "A".
         */
        private fun buildPaymentData(r: Beneficiary, isInternational: Boolean): PaymentData.Builder {
            var accountHolderName: String? = null
            if (isInternational) {
                accountHolderName = r.accountHolderName
            }
            if (accountHolderName == null) {
                accountHolderName = r.name
            }
            var name: String? = null
            if (isInternational) {
                name = r.name
            }

            val b = PaymentData.Builder()
            b.accountType = PaymentUtils.toAccountType(r)
            b.accountHolderName = accountHolderName
            b.recipientName = name
            b.accountNumber = r.getAccountNumberText()
            b.address = r.address
            b.bankCode = r.bankCode
            b.bankName = r.bankName
            val bankAddress = r.bankAddress
            // bankCountryCode is null when the beneficiary has no bank address.
            b.bankCountryCode = bankAddress?.countryCode
            b.bankAddress = r.bankAddress
            b.beneficiaryName = PaymentUtils.beneficiaryName(r)
            b.bic = r.bic
            return b
        }
    }
}
