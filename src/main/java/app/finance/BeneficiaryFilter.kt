package app.finance

import app.budget.detail.BudgetTransactionsPresenter
import app.loans3.LoansRepository
import app.transactions4.Transaction2
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

/**
 * Shared filter whose behaviour is selected by [kind]; [target] is the object it acts on.
 * accept handles kind 4 (the categorisation access of a budget is stored on its presenter); test
 * handles kind 5 (loan items pass only while the user may read loans) and kind 10 (a
 * (transactionId, categoryId) pair matches the transaction). The one-argument constructor keeps
 * the app variant the payment form filters saved beneficiaries by, and the no-argument one is a
 * plain float store ([values]).
 */
class BeneficiaryFilter(
    val kind: Int,
    val target: Any?,
) : I8.e_2<Any?>, I8.h_2<Any?> {

    constructor() : this(-1, null)

    constructor(variant: AppVariant) : this(-2, variant)

    /** The floats kept by the no-argument form. */
    var values: FloatArray = FloatArray(0)

    /** The variant given to the one-argument form. */
    val variant: AppVariant
        get() = target as AppVariant

    override fun accept(o: Any?) {
        when (kind) {
            4 -> {
                // Without categorisation access the budget's transactions are shown read-only.
                (target as BudgetTransactionsPresenter).hasCategorisationAccess = o as Boolean
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    override fun test(o: Any?): Boolean {
        return when (kind) {
            5 -> {
                // As LoansRepository.fetchLoans: without LOANS_READ nothing is passed on.
                (target as LoansRepository).permissions.hasPermission(
                    UserAuthorisationPermissions.PermissionType.LOANS_READ
                )
            }
            10 -> {
                // The pair is (transactionId, categoryId); only the transaction's own pair passes.
                (o as Pair<*, *>).first == (target as Transaction2).transactionId
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
