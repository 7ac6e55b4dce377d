/*
 * Implements PolicyChecker with the feature switched off: isAllowed and shouldShow return false,
 * fetchConfig returns an empty DirectDebitProposalList whatever the load action, and invalidate
 * does nothing.
 */
package app.directdebit.api

import F8.n_2
import app.limits.ProposalLoadAction
import app.loan.invoice.DirectDebitProposalList
import app.payments.accounts.Product
import nb.common.config.AppVariant

class NoOpAvailabilityChecker : PolicyChecker{
    override fun isAllowed(variant: AppVariant): Boolean = false

    override fun observeCount(enabled: Boolean): n_2<Int> = n_2.i(0)

    override fun fetchConfig(loadAction: ProposalLoadAction?): Any =
        DirectDebitProposalList(emptyList())

    override fun shouldShow(account: Product, variant: AppVariant): Boolean = false

    override fun invalidate() = Unit
}
