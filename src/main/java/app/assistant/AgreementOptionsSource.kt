/*
 * Builds the agreement-switch options. When the AGREEMENT_SELECTION_IN_PROFILE flag is on, it
 * fetches the accounts for the app variant and clears the customer name of the account for the
 * current session. BraveLixMapper then turns the accounts into at most one switch option. When the
 * flag is off, it starts from an empty list.
 */
package app.assistant

import app.accounts2.UserAccountsService
import app.common.features.FeatureFlags
import app.ui6.ResourceStringProvider
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import search2.BraveLixOption
import session.SessionManager

/**
 * variant is public because BraveLixMapper reads variant.mode() through this instance.
 */
class AgreementOptionsSource(
    private val features: FeatureFlags,
    val variant: AppVariant,
    private val userAccountsService: UserAccountsService,
    val sessionManager: SessionManager,
) : DataProcessor {
    override fun process(stringProvider: ResourceStringProvider): S8.w_2<List<BraveLixOption>> {
        return S8.w_2(
            (if (features.isEnabled(FeatureFlag.AGREEMENT_SELECTION_IN_PROFILE)) {
                userAccountsService.getAgreements(variant)
                    .j(this::clearCurrentCustomerName)
                    .j(BraveLixMapper(this, stringProvider))
            } else F8.n_2.i(emptyList<BraveLixOption>()))
                .h(IterableMapper)
                .B()
                .n(c9.a_2.b),
            E8.b_2.a(),
        )
    }

    /**
     * Changes the matching AccountInfo in place rather than copying it, so the objects the service
     * returned now carry a null customerName. Every account, matched or not, stays in the result
     * in its original order.
     */
    private fun clearCurrentCustomerName(accounts: List<AccountInfo>): List<AccountInfo> {
        return accounts.map { accountInfo ->
            if (accountInfo.id == sessionManager.sessionId) {
                accountInfo.customerName = null
            }
            accountInfo
        }
    }
}
