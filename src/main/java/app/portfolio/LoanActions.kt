/*
 * Decides for each loan which self-service loan actions apply. It reads the app variant id,
 * feature flags, remote-config items and the loan's own fields. Capability checks go through
 * isCapabilityEnabled, where the LOAN_CAPABILITIES flag chooses between the loan's capabilities
 * list and a fallback the caller passes in. The LoanActions object repeats each check with the
 * loan as first parameter and adds an overload for loan actions.
 */
package app.portfolio

import app.common.features.FeatureFlags
import app.loan.ActionRequest
import app.loan.Loan
import app.loan.Loan.Capability
import app.payments.accounts.ProductSubCategory
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions

/**
 * With LOAN_CAPABILITIES active, only the loan's capabilities list counts, and a null list gives
 * false. With the flag inactive, the list is ignored and defaultValue is returned.
 */
fun Loan.isCapabilityEnabled(
    features: FeatureFlags,
    capability: Capability,
    defaultValue: Boolean
): Boolean = if (features.isFeatureActive(FeatureFlag.LOAN_CAPABILITIES)) {
    capabilities?.contains(capability) == true
} else {
    defaultValue
}

fun Loan.hasCloseLoanLink(variant: AppVariant, features: FeatureFlags): Boolean {
    // Only variant id 2 can return true. There the fallback, used while LOAN_CAPABILITIES is off,
    // is true when the product type code is "ANDRE" or "BRUFK". A null code becomes an empty
    // string and so gives false.
    return if (variant.variantId() == 2) {
        val isInRedeemLoanGroup = isCapabilityEnabled(
            features, Capability.REDEEM_HOME_FLEX_LOAN,
            setOf("ANDRE", "BRUFK").contains(getProductTypeCode() ?: "")
        )
        val redeemLoanUrl = when (variant.variantId()) {
            2 -> "https://www.bank.example/privat/kundeservice/slik-gjor-du/avslutte-boligkreditt.html"
            else -> null
        }
        isInRedeemLoanGroup && redeemLoanUrl != null
    } else {
        false
    }
}

fun Loan.canIncreaseInstalment(
    features: FeatureFlags,
    variant: AppVariant,
    remoteConfigManager: ItemStore
): Boolean {
    // Needs variant id 3 or 2 and an expired MORTGAGE_INSTALMENT_INCREASE item. Only then is
    // PAY_LOAN_BACK_FASTER checked, falling back to LoanRules.isMortgage on the sub-category while
    // LOAN_CAPABILITIES is off.
    return if ((variant.variantId() == 3 || variant.variantId() == 2) && remoteConfigManager.isExpired(
            RemoteConfigKey.MORTGAGE_INSTALMENT_INCREASE
        )
    ) {
        val desiredState = isCapabilityEnabled(
            features,
            Capability.PAY_LOAN_BACK_FASTER,
            LoanRules.isMortgage(productSubCategory)
        )
        desiredState
    } else {
        false
    }
}

/**
 * Unlike the other checks, no flag or remote-config item is read here, only the variant and the
 * sub-category.
 */
fun Loan.canIncreaseMortgage(variant: AppVariant): Boolean {
    return if ((variant.variantId() == 3 || variant.variantId() == 2) && LoanRules.isMortgage(productSubCategory)) {
        true
    } else {
        false
    }
}

fun Loan.hasLoanActions(
    variant: AppVariant,
    features: FeatureFlags,
    remoteConfigManager: ItemStore,
    userAuthorisationPermissions: UserAuthorisationPermissions
): Boolean {
    // For variant id 0, a loan qualifies when its product type code matches the kruKsa pattern or
    // is one of the listed mortgage codes. A null code never qualifies.
    val isKruOrKsaLoanInSE = if (variant.variantId() == 0) {
        val productCode = getProductTypeCode()
        productCode != null &&
            (LoanRules.kruKsaCodePattern.matches(productCode) || LoanRules.mortgageProductCodes.contains(productCode))
    } else {
        false
    }
    val isLoanInFI = variant.variantId() == 1
    val isMortgage = productSubCategory == ProductSubCategory.MORTGAGE
    // Such mortgages, or any mortgage under variant id 1, make the result true on their own. They
    // also turn off the permission check below.
    val isMortgageInSEOrFI = isMortgage && (isKruOrKsaLoanInSE || isLoanInFI)
    val actionRequest =
        if (features.isFeatureActive(FeatureFlag.LOAN_MANAGEMENT_OPERATIONS)) ActionRequest.REPAYMENT else null
    // Example: with LOAN_MANAGEMENT and LOAN_MANAGEMENT_OPERATIONS on and a non-mortgage loan, the
    // answer comes from LoanRules.canModifyLoanField with a REPAYMENT request. With
    // LOAN_MANAGEMENT_OPERATIONS off, the metadata check decides instead.
    val shouldVerifyCanModifyLoanField =
        if (features.isFeatureActive(FeatureFlag.LOAN_MANAGEMENT) && !isMortgageInSEOrFI) {
            if (actionRequest != null) {
                LoanRules.canModifyLoanField(this, userAuthorisationPermissions, actionRequest)
            } else {
                LoanRules.hasItemWithId(metadata, null)
            }
        } else {
            false
        }
    val shouldShowIncreaseMortgage = isMortgage && variant.variantId() == 3
            && remoteConfigManager.isExpired(RemoteConfigKey.SWEDEN_MORTGAGE_LINK)

    val shouldShowIncreaseInstalmentNO = isMortgage && variant.variantId() == 2
            && remoteConfigManager.isExpired(RemoteConfigKey.NORWAY_MORTGAGE_LINK)

    // Any one reason is enough. The two remote-config conditions make a mortgage eligible under
    // variant ids 3 and 2 even when no flag is on.
    return isMortgageInSEOrFI || shouldVerifyCanModifyLoanField
            || shouldShowIncreaseMortgage
            || shouldShowIncreaseInstalmentNO
}

/**
 * The loan checks above for callers that name them through this object, with the loan first.
 */
object LoanActions {

    @JvmStatic
    fun isCapabilityEnabled(loan: Loan, featureFlagManager: FeatureFlags, loanAction: Capability, isMortgage: Boolean): Boolean =
        loan.isCapabilityEnabled(featureFlagManager, loanAction, isMortgage)

    /**
     * As [isCapabilityEnabled] for an entry of the loan's "actions" list: with LOAN_CAPABILITIES on
     * the list decides (null counts as empty), with it off [isMortgage] does.
     */
    @JvmStatic
    fun isCapabilityEnabled(loan: Loan, featureFlagManager: FeatureFlags, loanAction: Loan.LoanAction, isMortgage: Boolean): Boolean =
        if (featureFlagManager.isFeatureActive(FeatureFlag.LOAN_CAPABILITIES)) {
            loan.actions?.contains(loanAction) == true
        } else {
            isMortgage
        }

    @JvmStatic
    fun hasCloseLoanLink(loan: Loan, variant: AppVariant, features: FeatureFlags): Boolean =
        loan.hasCloseLoanLink(variant, features)

    @JvmStatic
    fun canIncreaseInstalment(loan: Loan, features: FeatureFlags, variant: AppVariant, remoteConfigManager: ItemStore): Boolean =
        loan.canIncreaseInstalment(features, variant, remoteConfigManager)

    @JvmStatic
    fun canIncreaseMortgage(loan: Loan, variant: AppVariant): Boolean = loan.canIncreaseMortgage(variant)

    @JvmStatic
    fun hasLoanActions(
        loan: Loan,
        variant: AppVariant,
        features: FeatureFlags,
        remoteConfigManager: ItemStore,
        userAuthorisationPermissions: UserAuthorisationPermissions
    ): Boolean = loan.hasLoanActions(variant, features, remoteConfigManager, userAuthorisationPermissions)
}
