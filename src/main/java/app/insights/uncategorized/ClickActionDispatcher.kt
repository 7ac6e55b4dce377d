/*
 * Runs one of several unrelated UI actions. The integer kind, fixed at construction, selects the
 * action, and the target is the object that action works on. The input's type also depends on
 * kind, and kinds 4 and 6 ignore it. Target and input must have the types the chosen branch casts
 * to, or the call throws ClassCastException. Kind 0 and the final branch return a Boolean, and
 * every other kind returns Unit. Any kind outside 0 to 6 falls through to the TinkProduct branch.
 */
package app.insights.uncategorized

import adapter.ItemAdapter
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.os.bundleOf
import app.auth.token.LogoutMethod
import app.deposit.AccountTransactionListItem
import app.dradario.ContentSlots
import app.dradario.GeoblockScreen
import app.offer.fullpage.OfferFullPageFragment
import jalnoRex.FullPageOfferPresenter
import app.product2.TinkProduct
import app.transactions.TransactionListController
import android.app.Activity
import app.ui.util.ActivityUtils
import app.ui5.LogoutConfirmDialog
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.bottomnavi.NbBottomNavigationActivity
import nb.features.messages.view.MessagesCalendarFragment

class ClickActionDispatcher(private val kind: Int, private val target: Any) : (Any?) -> Any? {
  override operator fun invoke(input: Any?): Any? {
    return when (kind) {
      0 -> {
        val index = input as Int
        // Returns true only when the index is a valid position in the adapter's items. For
        // example, with 3 items, index 2 gives true, while 3 or -1 give false.
        index >= 0 && index < (target as WeeklyUncategorizedFragment).adapterLazy.value.let { it as ItemAdapter }.items.size
      }

      1 -> {
        val item = input as AccountTransactionListItem
        // The controller's item-click callback (DispatchLambda kind 1 opens the transaction details).
        (target as TransactionListController).updateTransactionListItem.invoke(item)
        Unit
      }

      2 -> {
        val fragment = target as OfferFullPageFragment
        val presenter = fragment.presenter as FullPageOfferPresenter
        // OfferTracker's one dismissal call serves teasers and full pages alike.
        presenter.analytics.trackDismissedTeaser(presenter.offer, "Fullpage", "/offer-fullpage")
        // The host activity is finished only after the dismissal has been tracked.
        fragment.requireActivity().finish()
        Unit
      }

      3 -> {
        val fragment = target as MessagesCalendarFragment
        val boundEntry: Pair<String, String> =
          if (fragment.bound == MessagesCalendarFragment.DateType.AFTER) {
            Pair(
              "EXTRA_FILTER_SELECTED_DATE_AFTER",
              "request_key_filter_date_after"
            )
          } else {
            Pair(
              "EXTRA_FILTER_SELECTED_DATE_BEFORE",
              "request_key_filter_date_before"
            )
          }
        val key: String = boundEntry.component1()
        val requestKey: String = boundEntry.component2()
        // The stored value is the calendar's selected date, or null when no date is selected.
        // requireNotNull throws IllegalArgumentException if the binding is already null.
        val allValues = bundleOf(
          key to
          requireNotNull(fragment.binding)
            .calendarView
            .selectedDate?.date
        )
        // The result is posted under the request key before the back stack is popped.
        fragment.parentFragmentManager.setFragmentResult(requestKey, allValues)
        fragment.parentFragmentManager.popBackStack()
        Unit
      }

      4 -> {
        input as ContentSlots
        // The geoblock dialog's slots (header, body, terms link, OK label) as GeoblockScreen sets them.
        (target as GeoblockScreen).getContent().invoke(input)
        Unit
      }

      5 -> {
        val textLayoutResult = input as TextLayoutResult
        (target as Function1<Boolean, Unit>).invoke(textLayoutResult.hasVisualOverflow)
        Unit
      }

      6 -> {
        val fragment = target as NbBottomNavigationActivity
        // Hides the keyboard through the view of the fragment in the navigation content frame, but
        // only when both that fragment and its view exist.
        val currentFragment = fragment.getSupportFragmentManager().findFragmentById(FragmentTransactions.navigationContentFrameId)
        if (currentFragment != null) {
          val currentView = currentFragment.view
          if (currentView != null) {
            ActivityUtils.hideKeyboard(currentView)
          }
        }
        // Back handling runs in this order: pop the back stack if it has entries, then let
        // handleBackNavigation consume the press, and only then prompt for logout or finish.
        if (fragment.getSupportFragmentManager().getBackStackEntryCount() > 0) {
          fragment.getSupportFragmentManager().popBackStack()
        } else if (!fragment.handleBackNavigation()) {
          if (fragment.isEdgeToEdgeEnabled2()) {
            val logoutMethod = LogoutMethod.USER_BACK_BUTTON
            // Showing the dialog after state is saved would throw, so in that case the back press
            // does nothing.
            if (!fragment.supportFragmentManager.isStateSaved()) {
              val dialog = LogoutConfirmDialog()
              val arguments = Bundle()
              arguments.putSerializable("logoutMethod", logoutMethod)
              dialog.setArguments(arguments)
              dialog.show(fragment.supportFragmentManager, "LogoutPrompt")
            }
          } else {
            fragment.finish()
            // Both paths pass 0 for the enter and exit animations, so the activity closes with no
            // transition; API 34 and above use the newer call.
            if (Build.VERSION.SDK_INT >= 34) {
              fragment.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
            } else {
              fragment.overridePendingTransition(0, 0)
            }
          }
        }
        Unit
      }

      else -> {
        // Returns the predicate's result unchanged.
        val product = input as TinkProduct
        (target as (TinkProduct) -> Boolean).invoke(product)
      }
    }
  }
}
