package savings.overview

import app.banking.model.ChatConfigHolder
import app.banking.model.TinkInvestmentsData
import app.common.features.MicroWebAppsUrlFactory
import nb.common.config.AppVariant

/**
 * Screen states for the savings overview. SavingsContent carries every panel flag already computed, so
 * the view only reads booleans. tinkData is null when consent is missing or there are no linked
 * investment products.
 */
sealed class SavingsState {
    object LoadingState : SavingsState()
    object UnavailableState : SavingsState()
    object FailedState : SavingsState()
    data class SavingsContent(
        val tinkData: TinkInvestmentsData?,
        val tinkManageButton: ChatConfigHolder,
        val canSeeNoraPanel: Boolean,
        val canSeeIskPanel: Boolean,
        val canSeeNoraPensionPanel: Boolean,
        val canSeeMyRetirementPanel: Boolean,
        val canSeeMonthlySavingsAccess: Boolean,
        val variant: AppVariant,
        val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
        val investmentServiceAgreement: Boolean,
        val isRestrictedCustomer: Boolean,
        val canSeeTransferFundsPanel: Boolean,
        val canSeeEsaPanel: Boolean,
        val canSeeASKPanel: Boolean,
        val hasSavingsGoalsUserAgreement: Boolean,
        val portfolioDesignerEnabled: Boolean,
    ) : SavingsState()
}
