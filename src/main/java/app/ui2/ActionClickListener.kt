/*
 * One View.OnClickListener serves several screens: kind picks a branch in onClick, and target is
 * cast to the type that branch expects. A kind paired with the wrong target therefore fails with a
 * ClassCastException on click. Kinds 0 to 3 each have their own branch, and every other value
 * falls to the filter-chip branch. Each branch works only through the target's own fields,
 * presenter and fragment manager, and the listener keeps no state of its own.
 */
package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.deposit.TransactionType
import app.handlers.TransactionFilterPresenter
import app.ui.util.EventUtils
import app.actions.CommonActionRunner
import app.ui6.FragmentType
import app.transactions.ui.TransactionSearchItemBinder
import accounts.widget.HomePresenter
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.accounts.v2.view.AccountTransactionsFragment
import nb.features.authentication.view.LoginMenuFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.payment.pay.view.PaymentScannerHelpFragment
import nb.features.payment.pay.view.PaymentScannerHelpFragment.HelpCallback

class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 passes null to setText, which empties the input field.
            0 -> {
                (target as NccInputField).getInput().setText(null)
            }
            1 -> {
                val fragment = target as PaymentScannerHelpFragment
                // popBackStack only enqueues the pop, so the activity and parentFragment read
                // below still come from the fragment as it is attached now.
                fragment.parentFragmentManager.popBackStack()
                val module = fragment.activity as? HelpCallback
                module?.onHelpAction()
                // The activity and the parent fragment are checked separately, so when both
                // implement HelpCallback, onHelpAction runs twice.
                val pmCodeFinder: Fragment? = fragment.parentFragment
                if (pmCodeFinder is HelpCallback) {
                    (pmCodeFinder as HelpCallback).onHelpAction()
                }
            }
            2 -> {
                val fragment = target as LoginMenuFragment
                Analytics.tracker.trackEvent("Login-Menu-Safe-mobile-banking")
                val activity = fragment.requireActivity()
                val fragmentManager = activity.supportFragmentManager
                val fragmentType = FragmentType.LEGAL_SAFE_MOBILE_BANKING_FRAGMENT
                FragmentTransactions.replaceFragmentAndCommit(
                        fragmentManager,
                        fragmentType.create()
                )
                // The menu is dismissed only after the replace has been committed.
                fragment.dismiss()
            }
            3 -> {
                val fragment = target as HomeScreenFragment
                // The runner is handed to EventUtils.runOnResume rather than called here, while
                // the two promo flags below are set straight away on this click.
                EventUtils.runOnResume(fragment) { CommonActionRunner(13, fragment).invoke() }
                val presenter = fragment.presenter as HomePresenter
                val module = presenter.homeScreenUtils
                module.insurancePromoShown = true
                module.selnovikPromoShown = true
            }
            else -> {
                val adapter = (target as TransactionSearchItemBinder).filterSource
                // With no filterSource the click does nothing, not even the analytics call.
                if (adapter == null) return
                // The chip's tag names the filter to clear. A null tag becomes the string "null"
                // and, like any unknown tag, takes the last branch, which changes no filter and
                // tracks an empty action name.
                val chipItem = view.tag.toString()
                val fragment = (adapter.target as AccountTransactionsFragment).presenter as TransactionFilterPresenter
                val analyticsAction: String
                if (chipItem == "date_range") {
                    val filterState = fragment.filterState
                    if (filterState != null) {
                        filterState.reset()
                    }

                    analyticsAction = "clear-date-range-filter"
                } else if (chipItem == "transaction_type") {
                    val filterState = fragment.filterState
                    if (filterState != null) {
                        filterState.transactionType = TransactionType.All
                    }

                    analyticsAction = "clear-incoming-and-outgoing-filter"
                } else {
                    analyticsAction = ""
                }

                Analytics.trackInteraction(
                        analyticsAction,
                        InteractionEvent.ComponentType.BUTTON,
                        null
                )
                // Assigning filterState to itself goes through the presenter's property setter
                // before the chips and transactions are rebuilt from the updated state.
                fragment.filterState = fragment.filterState
                fragment.view().showTransactions(fragment.buildFilterChips())
                fragment.cancelLoading(false)
            }
        }
    }
}
