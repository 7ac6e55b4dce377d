/*
 * Success callback of the customer lookup: it builds a display name from the user and joins the
 * stored conference with that name and the two stored flags.
 */
package meeting;

import app.model2.PexipConference;

import customer.User;

import app.ui.util.StringUtils;

public final class SubjectAcceptConsumer implements I8.e_2 {
    public final MeetingPresenter presenter;
    public final PexipConference item;
    public final boolean successCallback;
    public final boolean errorCallback;

    public SubjectAcceptConsumer(MeetingPresenter presenter, PexipConference conference, boolean successCallback, boolean errorCallback) {
        this.presenter = presenter;
        this.item = conference;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void accept(Object value) {
        User customer = (User) value;
        MeetingPresenter meetingPresenter = this.presenter;
        meetingPresenter.getClass();
        String firstName = customer.getFirstName();
        // First and last names are joined by one space, so two empty names give " ", which is
        // blank and falls through to the preferred display name.
        String displayName = firstName + " " + customer.getLastName();
        if (StringUtils.isNullOrBlank(displayName)) {
            displayName = customer.getPreferredDisplayName();
        }
        meetingPresenter.joinConference(this.item, displayName, this.successCallback, this.errorCallback);
    }
}
