/*
 * View-attach listener that ends the call on the meeting view and then, when feedback is on and a
 * conference exists, may show a feedback alert whose key depends on the kind of meeting.
 */
package meeting;

import conference.ConferenceType;
import app.model2.PexipConference;

import app.meeting.ui.MeetingView;

import mvp.BaseView;
import mvp.ViewEventBus;

import app.ui.util.StringUtils;

public final class FeedbackCallback implements ViewEventBus.ViewEventListener {
    public final MeetingPresenter presenter;
    public final boolean isFeedbackEnabled;

    public FeedbackCallback(MeetingPresenter presenter, boolean isFeedbackEnabled) {
        this.presenter = presenter;
        this.isFeedbackEnabled = isFeedbackEnabled;
    }

    @Override
    public final void onAttached(BaseView baseView) {
        MeetingView meetingView = (MeetingView) baseView;
        MeetingPresenter meetingPresenter = this.presenter;
        meetingPresenter.getClass();
        // finishCall runs first, whether or not feedback is enabled or a conference is present.
        meetingView.finishCall();
        if (this.isFeedbackEnabled && meetingPresenter.conference != null) {
            ConferenceType testType = ConferenceType.TEST;
            PexipConference conference = meetingPresenter.conference;
            ConferenceType conferenceType = conference.type;
            // Test and deeplink meetings, and meetings without an id, get no feedback prompt.
            if (testType != conferenceType && ConferenceType.DEEPLINK != conferenceType && !StringUtils.isNullOrEmpty(conference.getConferenceId())) {
                PexipConference currentConference = meetingPresenter.conference;
                ConferenceType currentType = currentConference.type;
                // Instant and step-up meetings get their own alert keys; every other type that
                // gets this far, such as SCHEDULED, uses the scheduled key. The conference id is
                // passed along with the key.
                meetingView.showAlert(currentType == ConferenceType.INSTANT ? "Instant_Meeting_Feedback" : currentType == ConferenceType.STEPUP ? "StepUp_TextChat_Meeting_Feedback" : "Scheduled_Meeting_Feedback", currentConference.getConferenceId());
            }
        }
    }
}
