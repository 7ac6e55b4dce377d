/*
 * Handles a dialog button press by asking the support call presenter for a call: it wraps the
 * presenter in a call request, queues that request on the presenter's action queue, then starts
 * loading meetings.
 */
package app.cydalia.internal;

import android.content.DialogInterface;

import nb.features.support.view.SupportCallCustomerService;
import app.support.CallServiceRequest;
import app.support.MeetingPresenter;

public final class CallServiceClickListener implements DialogInterface.OnClickListener {
    public final SupportCallCustomerService service;

    public CallServiceClickListener(SupportCallCustomerService service) {
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MeetingPresenter chatWithCallerService = (MeetingPresenter) this.service.getPresenter();
        // getClass() throws NullPointerException if the presenter is null, so nothing is queued in
        // that case.
        chatWithCallerService.getClass();
        CallServiceRequest queueReadyTask = new CallServiceRequest(chatWithCallerService);
        // The request is queued before meetings start loading; the loaded dial number serves it.
        chatWithCallerService.getActionQueue().enqueue(queueReadyTask);
        chatWithCallerService.loadMeetings();
    }
}
