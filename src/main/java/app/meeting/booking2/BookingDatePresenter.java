/*
 * Drives the date and time-slot step of meeting booking for one topic, branch and advisor.
 * loadDates requests one page of dates at a time, and AvailableDatesCallback updates pageCount and
 * availableDates and may call loadDates again. loadTimeSlots requests slots for a chosen date, and
 * showSelection renders timeSlots with the selected slot.
 */
package app.meeting.booking2;

import app.actions.ActionHandler;

import java.util.List;
import java.util.Objects;

import app.listeners.TaskCallbackAdapter;

import telrarix.ScheduleView;

import mvp.BasePresenter;

import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingDate;
import app.prebooking.PreBookedMeetingTimeSlot;
import app.prebooking.PreBookedMeetingTopic;

import meetings.contract.CardActionHandler;

public final class BookingDatePresenter extends BasePresenter<ScheduleView> {
    public final CardActionHandler bookingService;
    public final PreBookedMeetingAdvisor advisor;
    public List<PreBookedMeetingDate> availableDates;
    public final PreBookedMeetingBranch branch;
    public final PreBookedMeetingTopic location;
    /**
     * Number of date pages received so far; loadDates asks for page pageCount + 1, so the first
     * request is for page 1.
     */
    public int pageCount = 0;
    public PreBookedMeetingDate selectedDate;
    public List<PreBookedMeetingTimeSlot> timeSlots;
    public PreBookedMeetingTimeSlot selectedTimeSlot;

    public BookingDatePresenter(CardActionHandler bookingService, MeetingTypePresenter.MeetingType meetingType, PreBookedMeetingTopic preBookedMeetingTopic, PreBookedMeetingBranch preBookedMeetingBranch, PreBookedMeetingAdvisor preBookedMeetingAdvisor) {
        this.bookingService = bookingService;
        // The meeting type is checked here but not stored: an undefined type, or a branch meeting
        // without a branch, makes construction fail with IllegalStateException.
        if (meetingType == MeetingTypePresenter.MeetingType.UNDEFINED) {
            throw new IllegalStateException("Args contained undefined meeting type!");
        }
        if (meetingType == MeetingTypePresenter.MeetingType.BRANCH && preBookedMeetingBranch == null) {
            throw new IllegalStateException("Args did not contain branch!");
        }
        this.location = preBookedMeetingTopic;
        this.branch = preBookedMeetingBranch;
        this.advisor = preBookedMeetingAdvisor;
    }

    public final void loadDates(PreBookedMeetingTopic preBookedMeetingTopic, PreBookedMeetingBranch preBookedMeetingBranch, PreBookedMeetingAdvisor preBookedMeetingAdvisor, PreBookedMeetingDate preBookedMeetingDate) {
        ((ScheduleView) getView()).setLoading(true);
        this.bookingService.getMeetingDates(preBookedMeetingTopic, preBookedMeetingAdvisor, this.pageCount + 1).subscribe(new AvailableDatesCallback(this, preBookedMeetingTopic, preBookedMeetingBranch, preBookedMeetingAdvisor, preBookedMeetingDate), new ActionHandler(3, this));
    }

    public final void loadTimeSlots(PreBookedMeetingDate preBookedMeetingDate) {
        ((ScheduleView) getView()).setLoading(true);
        // Slots use the presenter's own topic and advisor, not those passed to loadDates; a date
        // whose getDate is null throws NullPointerException before any request is made.
        this.bookingService.getMeetingTimeslots(this.location, Objects.requireNonNull(preBookedMeetingDate.getDate()).toString(), this.advisor).subscribe(new MultiCallback(0, this), new TaskCallbackAdapter(2, this));
    }

    public final void showSelection() {
        ((ScheduleView) getView()).showItems(this.timeSlots, this.selectedTimeSlot);
        ((ScheduleView) getView()).setSaveEnabled(this.timeSlots.contains(this.selectedTimeSlot));
    }
}
