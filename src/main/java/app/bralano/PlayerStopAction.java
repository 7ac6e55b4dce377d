package app.bralano;

import app.altetec.OnlineMeetingService;

public final class PlayerStopAction implements OnlineMeetingService.Callback {
    public final BralaNoPresenter owner;

    public PlayerStopAction(BralaNoPresenter bralaNoPresenter) {
        this.owner = bralaNoPresenter;
    }

    @Override // app.altetec.OnlineMeetingService.Callback
    public final void onStop() {
        // setActive(true) always runs before stop(), so stop() sees the service as active.
        BralaNoPresenter bralaNoPresenter = this.owner;
        bralaNoPresenter.service.setActive(true);
        bralaNoPresenter.service.stop();
    }
}
