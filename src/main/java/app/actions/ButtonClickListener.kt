/*
 * Routes a button click to one of several screen actions by the integer selector, casting target
 * to the type the chosen branch needs; a mismatched pair fails with ClassCastException. Selectors
 * 0, 2, 3 and 4 have their own branches, and every other value re-emits the quick-transfer entry
 * value. It follows the same selector-and-target shape as ActionClickListener.
 */
package app.actions

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.meeting.booking2.TelraRixPresenter2
import app.ocr.recognition.PaymentScanPresenter
import app.payment4.PaymentScannerFragment
import app.receipt2.ReceiptFragment
import app.ui.listeners2.CrossborderSummaryFragment
import quicktransfer2.QuickTransferBottomSheet
import telrarix.TelraRixFragment
import v2.BundleBuilder

/**
 * Same selector and target pattern: any selector outside 0 to 4 treats target as a
 * QuickTransferBottomSheet. Selector 1 (a Material text field arm) is in ButtonClickListenerLibraryArms.kt.
 */
class ButtonClickListener(
  val selector: Int,
  val target: Any?
): View.OnClickListener {
  override fun onClick(v: View?) {
    when(selector) {
      0 -> {
        Analytics.trackInteraction(
            "edit-payment-details", ComponentType.BUTTON, null)
        val fragment = target as CrossborderSummaryFragment
        // Same result key and RESULT_OK value as ActionClickListener's selector 0, but with edit
        // page number 2.
        fragment.parentFragmentManager.setFragmentResult("REQUEST_SUMMARY", BundleBuilder.bundleOf(
                "RESULT_OK" to 15000,
                "EXTRA_EDIT_PAGE_NUMBER" to 2))
        return
      }
      2 -> {
        val fragment = target as TelraRixFragment
        val presenter = (fragment.presenter as TelraRixPresenter2)
        val view = presenter.view
        // Items, advisor, topic and home branch are read off the presenter at click time, so the
        // confirmation shows whatever the presenter holds at that moment.
        view.showConfirmation(
            presenter.items, presenter.advisor, presenter.topic, presenter.homeBranch)
        return
      }
      3 -> {
        (target as ReceiptFragment).shareReceipt()
        return
      }
      4 -> {
        val fragment = target as PaymentScannerFragment
        val presenter = (fragment.presenter as PaymentScanPresenter)
        // The pause flag lives on the presenter, not the view, so it is set before the view's
        // loading indicator is hidden.
        presenter.scanPaused = true
        presenter.view.hideLoading()
        return
      }
      else -> {
        Analytics.trackInteraction(
            "retry-quick-transfer", ComponentType.BUTTON, null)
        val viewModel = target as QuickTransferBottomSheet
        with(viewModel.viewModel) {
          // Re-emit the current value so observers run again
          if (entryPairLiveData.value!=null) entryPairLiveData.value = entryPairLiveData.value
          // Because of the null check, a missing entry pair emits nothing, so observers rerun only
          // when there is a current value to resend.
          return
        }
      }
    }
  }
}
