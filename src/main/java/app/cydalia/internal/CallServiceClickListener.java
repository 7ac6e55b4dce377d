package app.cydalia.internal;

import android.content.DialogInterface;

import callbacks.PresenterCallback;
import nb.features.support.view.SupportCallCustomerService;
import app.support.MeetingPresenter;

public final class CallServiceClickListener implements DialogInterface.OnClickListener {
    public final SupportCallCustomerService service;

    public CallServiceClickListener(SupportCallCustomerService service) {
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int classInitMarker = SupportCallCustomerService.classInitMarker;
        MeetingPresenter chatWithCallerService = (MeetingPresenter) this.service.presenter;
        // getClass throws if the presenter is null, before anything is queued.
        chatWithCallerService.getClass();
        PresenterCallback queueReadyTask = new PresenterCallback(1, chatWithCallerService);
        // The callback is handed to chatService before meetings start loading.
        chatWithCallerService.chatService.d(queueReadyTask);
        chatWithCallerService.loadMeetings();
    }
}
