/*
 * Handles one page of available meeting dates returned for BookingDatePresenter.loadDates. It
 * bumps the presenter's page counter and appends the page to the presenter's accumulated dates. It
 * then decides whether to ask for the next page, show the empty header, or show the schedule. The
 * topic, branch, advisor and previously chosen date it carries go back unchanged to loadDates, so
 * each follow-up request uses the same criteria; paging stops after three pages.
 */
package app.meeting.booking2;

import func.throwing.ThrowingConsumer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import telrarix.ScheduleView;

import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingDate;
import app.prebooking.PreBookedMeetingTopic;

public final class AvailableDatesCallback implements ThrowingConsumer {
    public final PreBookedMeetingTopic location;
    public final PreBookedMeetingAdvisor advisor;
    public final PreBookedMeetingBranch branch;
    public final PreBookedMeetingDate date;
    public final BookingDatePresenter presenter;

    public AvailableDatesCallback(BookingDatePresenter bookingDatePresenter, PreBookedMeetingTopic preBookedMeetingTopic, PreBookedMeetingBranch preBookedMeetingBranch, PreBookedMeetingAdvisor preBookedMeetingAdvisor, PreBookedMeetingDate preBookedMeetingDate) {
        this.presenter = bookingDatePresenter;
        this.location = preBookedMeetingTopic;
        this.branch = preBookedMeetingBranch;
        this.advisor = preBookedMeetingAdvisor;
        this.date = preBookedMeetingDate;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        BookingDatePresenter bookingDatePresenter = this.presenter;
        ((ScheduleView) bookingDatePresenter.getView()).setLoading(false);
        bookingDatePresenter.pageCount++;
        List list2 = bookingDatePresenter.availableDates;
        if (list2 == null) {
            // The first page's list becomes the accumulator itself, so later pages are appended to
            // that same list object.
            bookingDatePresenter.availableDates = list;
        } else {
            list2.addAll(list);
        }
        PreBookedMeetingDate preBookedMeetingDate = this.date;
        // Another page is loaded when the first page has no date in the current month or a later page brought none
        boolean loadNextPage = false;
        if (bookingDatePresenter.pageCount == 1) {
            int monthValue = LocalDate.now().getMonthValue();
            int year = LocalDate.now().getYear();
            loadNextPage = true;
            for (PreBookedMeetingDate availableDate : bookingDatePresenter.availableDates) {
                if (availableDate.getDate() != null && availableDate.getDate().getMonthValue() == monthValue && availableDate.getDate().getYear() == year) {
                    loadNextPage = false;
                    break;
                }
            }
        } else if (bookingDatePresenter.pageCount > 1 && list.isEmpty()) {
            loadNextPage = true;
        }
        // Example: page 1 holds only next-month dates, so pageCount is 1 and page 2 is requested;
        // if page 2 is empty, page 3 is requested; after page 3 pageCount is 3 and no further
        // request is made, whatever it held.
        if (loadNextPage && bookingDatePresenter.pageCount < 3) {
            bookingDatePresenter.loadDates(this.location, this.branch, this.advisor, preBookedMeetingDate);
            return;
        }
        // Only an all-empty result after three pages shows the header; a non-empty list, even one
        // reached at page 3, falls through to the schedule.
        if (bookingDatePresenter.availableDates.isEmpty() && bookingDatePresenter.pageCount == 3) {
            ((ScheduleView) bookingDatePresenter.getView()).showHeader();
            return;
        }
        ScheduleView scheduleView = (ScheduleView) bookingDatePresenter.getView();
        ArrayList dates = new ArrayList();
        for (PreBookedMeetingDate availableDate : bookingDatePresenter.availableDates) {
            dates.add(availableDate.getDate());
        }
        scheduleView.showSchedule(dates, preBookedMeetingDate == null ? null : preBookedMeetingDate.getDate(), bookingDatePresenter.pageCount);
    }
}
