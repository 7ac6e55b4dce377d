/*
 * Dispatches one View click to one of several screen actions, chosen by the integer selector given
 * at construction; the clicked view is ignored. The target is cast to the type that selector's
 * branch expects, so callers must pair each selector with a matching object or the click fails
 * with ClassCastException. Selectors 0 to 4 each have their own branch, and any other value runs
 * the task of a ScheduledAction.
 */
package app.actions

import android.content.DialogInterface
import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.meeting.booking2.TelraRixPresenter2
import app.payment4.PaymentScannerFragment
import app.ui.listeners2.CrossborderSummaryFragment
import adapter.ScheduledAction
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import telrarix.TelraRixFragment
import nb.features.messages.view.CommunicationHistoryFragment as MessagesFragment
import v2.BundleBuilder

class ActionClickListener(
  val selector: Int,
  val target: Any?
): View.OnClickListener {
  override fun onClick(v: View?) {
    when(selector) {
      0 -> {
        Analytics.trackInteraction(
            "edit-beneficiary-bank-information", ComponentType.BUTTON, null)
        val fragment = target as CrossborderSummaryFragment
        // Sends the summary screen's parent a REQUEST_SUMMARY fragment result with edit page
        // number 1. ButtonClickListener's selector 0 sends the same result with page 2, so the two
        // buttons differ only in this number.
        fragment.parentFragmentManager.setFragmentResult(
            "REQUEST_SUMMARY",
            BundleBuilder.bundleOf(
                "RESULT_OK" to 15000,
                "EXTRA_EDIT_PAGE_NUMBER" to 1))
        return
      }
      1 -> {
        (target as NccFullScreenConfirmationDialog).notifyConfirmButtonClicked(
            DialogInterface.BUTTON_NEGATIVE, true)
        return
      }
      2 -> {
        val fragment = target as TelraRixFragment
        // The presenter must be a TelraRixPresenter2, because its own advisor list and topic are
        // passed back to its view.
        val presenter = (fragment.presenter as TelraRixPresenter2)
        presenter.view.showAdvisors(presenter.advisorItems, presenter.topic)
        return
      }
      3 -> {
        val fragment = target as MessagesFragment
        Analytics.trackEvent(
            "New message", ComponentType.BUTTON, "")
        fragment.clearSearch()
        return
      }
      4 -> {
        val fragment = target as PaymentScannerFragment
        val activity = fragment.activity
        // With no attached activity the click does nothing at all, not even the analytics event.
        if (activity != null) {
          Analytics.trackEvent("payment-scanner-exit", ComponentType.BUTTON, null)
          activity.onBackPressed()
          return
        } else return
      }
      else -> {
        val runnable = (target as ScheduledAction).task
        // A ScheduledAction whose task is null makes the click a no-op.
        if (runnable != null) {
          runnable.run()
          return
        } else return
      }
    }
  }
}
