package loan.details

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.os.Bundle
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.loans.view.LoanOutstandingPaymentsFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * (String) -> Unit reference bound to an AppRoute receiver. It opens the outstanding payments
 * screen for a loan.
 */
internal class OpenDetailsReference(
    arity: Int,
    thisRef: Any,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, thisRef, owner, name, signature, flags), (String) -> Unit {
    override fun invoke(loanId: String) {
        // The bound receiver must be an AppRoute, or this throws ClassCastException.
        val route = receiver as AppRoute
        // The interaction is tracked before the fragment transaction.
        Analytics.tracker.trackInteraction(
            actionIdentifier = "loan-outstanding-payment-details",
            componentType = InteractionEvent.ComponentType.BUTTON,
        )

        route.requireActivity().supportFragmentManager.replaceFragmentAndCommit(
            LoanOutstandingPaymentsFragment().apply {
                arguments = Bundle().apply {
                    // Uses the same "loan_id" key that the fragments in this package read.
                    putString("loan_id", loanId)
                }
            }
        )
    }
}
