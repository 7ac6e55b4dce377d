package meeting;

/**
 * Retry that the meeting view offers after a meeting could not be fetched: running it fetches the
 * meeting by its id again and joins it with the same name, mic and camera settings.
 */
public final class ConnectionQualityAction implements Runnable {
    public final MeetingPresenter presenter;
    public final String meetingId;
    public final String displayName;
    public final boolean micEnabled;
    public final boolean cameraEnabled;

    public ConnectionQualityAction(MeetingPresenter presenter, String meetingId, String displayName, boolean micEnabled, boolean cameraEnabled) {
        this.presenter = presenter;
        this.meetingId = meetingId;
        this.displayName = displayName;
        this.micEnabled = micEnabled;
        this.cameraEnabled = cameraEnabled;
    }

    @Override
    public final void run() {
        presenter.joinWithId(meetingId, displayName, micEnabled, cameraEnabled);
    }
}
