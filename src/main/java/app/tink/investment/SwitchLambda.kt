/*
 * Packs several unrelated callbacks into one function object: type picks a branch, which casts
 * argument and target to what that branch needs.
 */
package app.tink.investment

import android.content.Intent
import android.view.View
import app.billing.PaymentAction
import app.chic.presenter.OfferComposeView
import app.config.filters.PaymentActionFetcher
import databinding.DisputedTransactionsListFragmentBinding
import app.notifications3.NotificationCenterFragment
import app.notifications3.RefreshListener
import app.product2.TinkProduct
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsFragment
import nb.features.chic.view.ContextualHelpInformationFragment

// Shared function object; `type` selects which body runs against `target`.
class SwitchLambda(
        val type: Int, val target: Any?) : (Any?)->Any {
    override fun invoke(p1: Any?): Any {
        // Any type outside 0 to 5 falls through to the launcher branch.
        return when(type){
            // Predicate matching a product to the view model's productId, passed to filterProducts
            // in fetchProduct.
            0 -> {
                (p1  as TinkProduct).id == (target as TinkInvestmentViewModel).productId
            }
            1 -> {
                val value = ((target as DisputedTransactionsFragment).binding as DisputedTransactionsListFragmentBinding).transactionsListContinueButton
                // A null argument throws NullPointerException at the non-null assertion.
                value.setEnabled((p1 as Boolean?)!!)
            }

            2 -> {
                val action = p1 as PaymentAction
                val fetcher = target as PaymentActionFetcher
                // Accepts an action only when every required flag is enabled and its variant
                // filter passes; an empty flag list passes the first check.
                action.requiredFlags.all { fetcher.features.isEnabled(it) } && action.variantFilter(fetcher.variant)
            }
            3 -> {
                val binding = (target as NotificationCenterFragment).binding
                binding.swipeRefreshLayout.setOnChildScrollUpCallback(RefreshListener(p1 as Boolean))
            }
            4 -> {
                // The argument is only checked to be a Throwable; it is not passed to showError.
                p1 as Throwable
                (target as OfferComposeView).showError()
            }
            5 -> {
                (p1 as View).y > (target as View).y
            }
            else -> (target as ContextualHelpInformationFragment).activityResultLauncher.launch(p1 as Intent)
        }
    }
}
