/*
 * Holds the choices of a meeting booking (topic, branch, advisor, date, time slot, reason, contact
 * and notification preferences) and turns them into view updates and a booking request.
 * onBranchesLoaded fixes the home branch and clears dependent choices when it changes.
 * refreshConfirmState enables the buttons once the required choices are present. submitBooking
 * either books through the service directly or, when the reminders feature flag is on, passes
 * everything to the view's showMeeting; all fields are public and are set from outside.
 */
package app.meeting.booking2;

import app.actions.EventDispatcher;

import app.analytics2.Analytics;

import android.os.Bundle;

import dispatch.RetryBranchesRunnable;
import dispatch.RetryMeetingRunnable;

import app.common.features.FeatureFlags;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import telrarix.TelraRixView;

import mvp.BasePresenter;

import nb.common.config.FeatureFlag;

import faq.model.common.uitoolkit.R;

import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingDate;
import app.prebooking.PreBookedMeetingTimeSlot;
import app.prebooking.PreBookedMeetingTopic;

import meetings.contract.CardActionHandler;

import app.ui.util.StringUtils;

public final class TelraRixPresenter2 extends BasePresenter<TelraRixView> {
    public PreBookedMeetingAdvisor advisor;
    public ArrayList advisorItems;
    public CardActionHandler bookingService;
    public List<PreBookedMeetingBranch> branches;
    public String contactEmail;
    public String contactPhone;
    public PreBookedMeetingDate date;
    public FeatureFlags featureFlags;
    public PreBookedMeetingBranch homeBranch;
    public ArrayList items;
    public Bundle data;
    public String reason;
    public Boolean reminderEnabled;
    public Boolean notifyEnabled;
    public MeetingTypePresenter.MeetingType meetingType;
    public PreBookedMeetingTopic topic;
    public PreBookedMeetingTimeSlot timeSlot;
    public int attempt;

    public final void onConfirmClicked() {
        // With the any-branch flag on, the view gets the full branch list with the home branch;
        // otherwise only the home branch is shown, and without one a RetryMeetingRunnable is
        // posted to the view.
        if (this.featureFlags.isEnabled(FeatureFlag.MEETING_BOOKING_ANY_BRANCH)) {
            ((TelraRixView) getView()).showBranches(this.branches, this.homeBranch);
        } else if (this.homeBranch != null) {
            getView().showHomeBranch(this.homeBranch);
        } else {
            getView().postDelayed(new RetryMeetingRunnable(1, this), R.string.error_default);
        }
    }

    public final void onBranchesLoaded(List<PreBookedMeetingBranch> list) {
        for (PreBookedMeetingBranch preBookedMeetingBranch : list) {
            // Only the first branch whose type contains HOME_BRANCH is used; the loop returns
            // right after it.
            if (preBookedMeetingBranch.getType() != null && preBookedMeetingBranch.getType().contains("HOME_BRANCH")) {
                // A different home branch invalidates the choices made for the previous one
                if (!preBookedMeetingBranch.equals(this.homeBranch)) {
                    this.advisor = null;
                    this.date = null;
                    this.timeSlot = null;
                    this.advisorItems = null;
                }
                this.homeBranch = preBookedMeetingBranch;
                getView().showBranch(preBookedMeetingBranch);
                return;
            }
        }
        getView().postDelayed(new RetryBranchesRunnable(1, this, list), R.string.error_default);
    }

    public final void refreshConfirmState() {
        // Example: an ONLINE meeting with every choice set and reason "Loan" enables the buttons
        // even with homeBranch null; the same choices for any other type disable them, as does a
        // reason of only spaces.
        if (this.topic == null || this.advisor == null || this.date == null || this.timeSlot == null || StringUtils.isNullOrBlank(this.reason) || (MeetingTypePresenter.MeetingType.ONLINE != this.meetingType && this.homeBranch == null)) {
            getView().setButtonsEnabled(false);
        } else {
            getView().setButtonsEnabled(true);
        }
    }

    public final void submitBooking() {
        this.attempt = 0;
        if (this.topic == null || this.timeSlot == null) {
            return;
        }
        ((TelraRixView) getView()).setLoading(true);
        ((TelraRixView) getView()).setButtonsEnabled(false);
        // A missing employee id or branch on the slot is sent as an empty string rather than null.
        String employeeId = !StringUtils.isNullOrEmpty(this.timeSlot.getEmployeeId()) ? this.timeSlot.getEmployeeId() : "";
        String branch = !StringUtils.isNullOrEmpty(this.timeSlot.getBranch()) ? this.timeSlot.getBranch() : "";
        if (!this.featureFlags.isEnabled(FeatureFlag.MEETING_BOOKING_REMINDERS)) {
            PreBookedMeetingTopic preBookedMeetingTopic = this.topic;
            LocalDateTime startTime = this.timeSlot.getStartTime();
            boolean z = this.meetingType == MeetingTypePresenter.MeetingType.ONLINE;
            String str = this.reason;
            this.bookingService.bookMeeting(preBookedMeetingTopic, startTime, employeeId, z, branch, str).subscribe(new ActionRunner(0, this), new EventDispatcher(2, this));
            Analytics.tracker.trackSelector("Confirm meeting booking");
            return;
        }
        // With reminders enabled nothing is booked here; the view receives the topic code as text,
        // together with the contact details and both notification flags.
        getView().showMeeting(String.valueOf(this.topic.getTopicCode()), this.timeSlot.getStartTime(), employeeId, this.meetingType == MeetingTypePresenter.MeetingType.ONLINE, branch, this.reason, this.contactPhone, this.contactEmail, this.reminderEnabled, this.notifyEnabled);
    }
}
