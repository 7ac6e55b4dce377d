/*
 * Turns each destination id sent to the observer into a move inside the disputed-transactions
 * step's nested nav host. The observer compares the id with the host's current destination and
 * looks up the action for that exact (current, next) pair, then navigates with it. One pair, the
 * one that leads to the card permanent block screen, starts a separate activity for a result
 * instead and leaves the nav graph where it is. The nav controller is looked up through the
 * fragment's view on each access, so nothing happens before the view exists.
 */
package app.error.logging

import android.content.Intent
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui6.FragmentType
import nb.features.welleza.R
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsStepFragment

internal class DisputeNavigationObserver(private val fragment: DisputedTransactionsStepFragment) : Observer<Int?> {

    override fun onChanged(nextId: Int?) {
        // A null view, nav host or current destination skips the whole update, so an id sent
        // before the view is created is ignored.
        fragment.navController?.currentDestination?.id?.let {
            // An id equal to the destination already shown needs no action, so a repeated value
            // does nothing.
            if (it == nextId) {
                return
            }

            // Only listed pairs move. For example, current cardPossessionQuestionFragment with
            // next creditOrDebitQuestionFragment picks the matching action, while any other pair
            // falls to else and yields null, so no navigation happens.
            val navDirectionId = when (it to nextId) {
                Pair(R.id.cardPossessionQuestionFragment, R.id.disputedTransactionsListFragment) ->
                    R.id.action_cardPossessionQuestionFragment_to_disputedTransactionsListFragment
                Pair(R.id.cardPossessionQuestionFragment, R.id.creditOrDebitQuestionFragment) ->
                    R.id.action_cardPossessionQuestionFragment_to_creditOrDebitQuestionFragment
                Pair(R.id.cardPossessionQuestionFragment, R.id.cardPermanentBlockFragment) -> {
                    val destination = FragmentType.CARD_BLOCK_ACTIVITY
                    // The card id is read from the view model's disputeCards value at this moment,
                    // extra_is_dispute_flow is passed as true, and request code 1 identifies the
                    // result.
                    fragment.startActivityForResult(
                        Intent(fragment.requireContext(), destination.activityClass)
                            .putExtra("card_id", fragment.viewModel.disputeCards.value)
                            .putExtra("extra_is_dispute_flow", true),
                        1
                    )
                    // Null keeps the nav host on the question screen once the activity is
                    // launched.
                    null
                }
                Pair(R.id.creditOrDebitQuestionFragment, R.id.disputedTransactionsListFragment) ->
                    R.id.action_creditOrDebitQuestionFragment_to_disputedTransactionsListFragment
                Pair(R.id.disputedTransactionsListFragment, R.id.disputedTransactionsSummaryFragment) ->
                    R.id.action_disputedTransactionsListFragment_to_disputedTransactionsSummaryFragment
                Pair(R.id.disputedTransactionsListFragment, R.id.lastOwnTransactionsListFragment) ->
                    R.id.action_disputedTransactionsListFragment_to_lastOwnTransactionsSummaryFragment
                Pair(R.id.lastOwnTransactionsListFragment, R.id.disputedTransactionsSummaryFragment) ->
                    R.id.action_lastOwnTransactionsListFragment_to_disputedTransactionsSummaryFragment
                Pair(R.id.disputedTransactionsSummaryFragment, R.id.creditOrDebitQuestionFragment) ->
                    R.id.action_disputedTransactionsSummaryFragment_to_creditOrDebitQuestionFragment
                Pair(R.id.disputedTransactionsSummaryFragment, R.id.disputedTransactionsListFragment) ->
                    R.id.action_disputedTransactionsSummaryFragment_to_disputedTransactionsListFragment
                else -> null
            }

            // The action is navigated without arguments.
            navDirectionId?.let { fragment.navController?.navigate(it, null) }
        }
    }
}

/** The nav controller of the step's own nav host, or null before the view exists. */
private val DisputedTransactionsStepFragment.navController: NavController?
    get() = view?.findViewById<FragmentContainerView>(com.cydalia.nb.R.id.disputed_transactions_host)
        ?.getFragment<NavHostFragment?>()?.navController
