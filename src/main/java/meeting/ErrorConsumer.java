/*
 * Error callback that ignores the throwable and joins the stored conference anyway, passing the
 * stored title and the two stored flags.
 */
package meeting;

import app.model2.PexipConference;

public final class ErrorConsumer implements I8.e_2 {
    public final MeetingPresenter presenter;
    public final PexipConference item;
    public final String title;
    public final boolean successCallback;
    public final boolean errorCallback;

    public ErrorConsumer(MeetingPresenter presenter, PexipConference conference, String title, boolean successCallback, boolean errorCallback) {
        this.presenter = presenter;
        this.item = conference;
        this.title = title;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        // ScheduledConsumer installs this for a failed customer lookup, where the title is its
        // null or blank text, so the join still goes ahead.
        this.presenter.joinConference(this.item, this.title, this.successCallback, this.errorCallback);
    }
}
