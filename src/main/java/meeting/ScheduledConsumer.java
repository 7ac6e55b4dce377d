/*
 * Success callback for a loaded conference: marks it SCHEDULED and joins it, either with the
 * stored text as the name or after fetching the customer through the presenter's use case. Nothing
 * happens when the presenter's view is gone. On that lookup, success goes to SubjectAcceptConsumer
 * and failure to ErrorConsumer, and both of them end in joinConference.
 */
package meeting;

import conference.ConferenceType;
import app.model2.PexipConference;

import java.lang.ref.Reference;

import app.meeting.ui.MeetingView;

import mvp.BaseView;

import app.ui.util.StringUtils;

public final class ScheduledConsumer implements I8.e_2 {
    public final MeetingPresenter presenter;
    public final String text;
    public final boolean successCallback;
    public final boolean errorCallback;

    public ScheduledConsumer(MeetingPresenter presenter, String text, boolean successCallback, boolean errorCallback) {
        this.presenter = presenter;
        this.text = text;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void accept(Object value) {
        BaseView view;
        PexipConference conference = (PexipConference) value;
        MeetingPresenter meetingPresenter = this.presenter;
        meetingPresenter.getClass();
        // A null reference and a cleared one both count as having no view.
        Reference viewRef = meetingPresenter.viewRef;
        if (viewRef == null) {
            view = null;
        } else {
            view = (BaseView) viewRef.get();
        }
        if (view != null) {
            boolean success = this.successCallback;
            boolean failure = this.errorCallback;
            MeetingView meetingView = (MeetingView) view;
            // The type is written onto the received conference object itself, so anything that
            // reads it later sees SCHEDULED.
            conference.type = ConferenceType.SCHEDULED;
            String text = this.text;
            // Without a given name, look up the customer's name before joining.
            if (StringUtils.isNullOrBlank(text)) {
                meetingPresenter.useCase.execute().l(new SubjectAcceptConsumer(meetingPresenter, conference, success, failure), new ErrorConsumer(meetingPresenter, conference, text, success, failure));
            } else {
                meetingPresenter.joinConference(conference, text, success, failure);
            }
        }
    }
}
