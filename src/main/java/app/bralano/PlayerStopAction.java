package app.bralano;

import app.altetec.OnlineMeetingService;

import session.MeetingSession;

public final class PlayerStopAction implements OnlineMeetingService.Callback {
    public final BralaNoPresenter owner;

    public PlayerStopAction(BralaNoPresenter bralaNoPresenter) {
        this.owner = bralaNoPresenter;
    }

    @Override // app.altetec.OnlineMeetingService.Callback
    public final void onStop() {
        // The meeting has ended for the chat, so the chat lets go of the meeting service: the
        // presenter's meeting service is the meeting session (OnlineMeetingSession), whose stop()
        // unbinds it.
        BralaNoPresenter bralaNoPresenter = this.owner;
        if (bralaNoPresenter.onlineMeetingService instanceof MeetingSession) {
            ((MeetingSession) bralaNoPresenter.onlineMeetingService).stop();
        }
    }
}
