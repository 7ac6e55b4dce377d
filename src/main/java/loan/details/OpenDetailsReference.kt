package loan.details

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.os.Bundle
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.loans.view.LoanOutstandingPaymentsFragment
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * (String) -> Unit reference bound to a fragment receiver. It opens the outstanding payments
 * screen for a loan.
 */
internal class OpenDetailsReference(
    arity: Int,
    thisRef: Any,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, thisRef, owner, name, signature, flags), (String) -> Any? {
    override fun invoke(loanId: String) {
        // The bound receiver must be a Fragment, or this throws ClassCastException.
        val route = receiver as Fragment
        // The interaction is tracked before the fragment transaction.
        Analytics.tracker.trackInteraction(
            elementId = "loan-outstanding-payment-details",
            elementType = InteractionEvent.ComponentType.BUTTON,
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
