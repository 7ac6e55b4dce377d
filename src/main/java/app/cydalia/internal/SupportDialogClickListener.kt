/*
 * Handles a dialog button click according to kind. Kind 0 queues a call-service request and
 * reloads meetings. Kind 1 tracks the click and deletes a direct debit agreement. Any other kind
 * calls target with a new DialogCancelledException.
 */
package app.cydalia.internal

import N8.g_2
import app.torrirex.ActionRunner
import app.actions3.CreditorPresenter
import app.actions3.DeleteAgreementErrorHandler
import app.actions3.ViewActionRunnable
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.DialogInterface
import app.support.MeetingPresenter as CallServicePresenter
import app.support.CallServiceRequest
import app.directdebit4.PaymentAgreementFragment
import googlepay.DialogCancelledException
import nb.features.support.view.SupportCallCustomerService

class SupportDialogClickListener(@JvmField val kind: Int, @JvmField val target: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // target must be a SupportCallCustomerService whose presenter is a
                // MeetingPresenter; otherwise the cast throws.
                val presenter = (target as SupportCallCustomerService).presenter as CallServicePresenter
                // The request is enqueued before meetings are reloaded.
                presenter.actionQueue.enqueue(CallServiceRequest(presenter))
                presenter.loadMeetings()
            }
            1 -> {
                val fragment = target as PaymentAgreementFragment
                // The interaction is tracked before the deletion starts.
                Analytics.trackInteraction("delete-agreement", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = fragment.presenter as CreditorPresenter
                presenter.getView().showLoading()
                // creditor must already be set; !! throws after loading is shown if it is null.
                val id = presenter.creditor!!.getId()
                val deletion = presenter.service.deleteDirectDebit(id)
                val view = presenter.getView()
                // The success handler ActionRunner(presenter, 1) and DeleteAgreementErrorHandler
                // receive the result; the subscription is kept in the presenter's disposables.
                val disposable = g_2(deletion, ViewActionRunnable(0, view))
                    .subscribe(ActionRunner(presenter, 1), DeleteAgreementErrorHandler(presenter))
                presenter.disposables.add(disposable)
            }
            else -> (target as S8.b_2.a_2<*>).a(DialogCancelledException())
        }
    }
}
