/*
 * Packs several deferred UI tasks into one Runnable. kind selects the branch in run, and target is
 * cast to that branch's type, so a mismatched pair throws ClassCastException when run. Any kind
 * not listed, including 0, invokes target as a NavigationActionDispatcher.
 */
package app.listeners

import android.view.View
import jalnevik.validation.AttachmentPresenter
import app.deferred.DeferredAction
import app.filters.MessageListView
import app.investments.InvestmentsSsoFragment
import app.loans.payment.LoanDetailsPresenter
import app.meeting.ui.OnlineMeetingFragment
import app.ui.callbacks.NavigationActionDispatcher
import app.payment.ui.PaymentFormFragment
import app.updates.PendingUpdate
import faq.model.common.uitoolkit.R

/**
 * Runnable whose action on [target] is chosen by [kind].
 */
class TaggedTaskRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> (target as LoanDetailsPresenter).run {
                view.onLoanIdChanged(loanId)
            }

            2 -> (target as PendingUpdate).run { PendingUpdate.dispatch(this@run) }
            3 -> (target as InvestmentsSsoFragment).startSso()
            // Both calls cast the presenter's view to MessageListView, so this presenter must be
            // bound to one.
            4 -> (target as AttachmentPresenter).run {
                (view as MessageListView).showUnreadCount(R.string.MyMessages_EstateMatters_PhoneNumberErrorText)
                (view as MessageListView).showConfirmation()
            }
            // Hides the embedded scanner and shows its button again. If either view is null, only
            // that step is skipped.
            5 -> (target as PaymentFormFragment).run {
                embeddedScanView?.visibility = View.GONE
                embeddedScannerButton?.visibility = View.VISIBLE
            }

            6 -> DeferredAction.runPending(target as DeferredAction)
            7 -> (target as OnlineMeetingFragment).run { videoDimmer?.visibility = View.INVISIBLE }
            else -> (target as NavigationActionDispatcher).invoke()
        }
    }
}
