/*
 * Routes two-argument callbacks through one Function2, where arity picks the branch: updating a
 * transaction list, rendering a Compose action, or opening loan payment details. The receiver and
 * both arguments are cast per branch, so pairing a dispatcher with the wrong receiver fails at
 * call time.
 */
package app.transactions

import app.transactions4.Transaction2
import android.os.Bundle
import app.loan.invoice.PelriVanV2
import app.ui.compose.ActionContent
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.loans.view.LoanOutstandingPaymentDetailsFragment
import nb.features.loans.view.LoanOutstandingPaymentsFragment
import androidx.compose.runtime.Composer
import runtime.ComposeUtils

// One class serves several two-argument callbacks; arity selects which one runs.
class DispatchFunction2(
    val arity: Int,
    val function: Any,
) : Function2<Any?, Any?, Any?> {
    /**
     * This constructor ignores its arity argument and always builds the arity 1 dispatcher, so the
     * lambda passed here is only ever rendered.
     */
    constructor(arity: Int, function: Function0<*>) : this(1, function as Any)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (arity) {
        0 -> {
            (function as TransactionListController).updateTransactions.invoke(
                p1 as List<Transaction2>,
                p2 as Boolean,
            )
            Unit
        }
        1 -> {
            ActionContent.render(function as Function0<*>, p1 as Composer, ComposeUtils.updateChangedFlags(1))
            Unit
        }
        else -> {
            val loanId = p1 as String
            val invoice = p2 as PelriVanV2
            val fragmentManager = (function as LoanOutstandingPaymentsFragment).parentFragmentManager
            val detailsFragment = LoanOutstandingPaymentDetailsFragment()
            val bundle = Bundle()
            // The id and invoice travel as fragment arguments under these keys, so they survive
            // the fragment being recreated.
            bundle.putString("loan_id", loanId)
            bundle.putParcelable("loan_invoice", invoice)
            detailsFragment.arguments = bundle
            FragmentTransactions.show(fragmentManager, detailsFragment)
            Unit
        }
    }
}
