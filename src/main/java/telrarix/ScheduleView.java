/*
 * Methods that a meeting scheduling screen implements. They cover loading and save-enabled
 * toggles, error and title text, a calendar of available dates with a selected date and a month
 * offset, a list of time slots with one preselected, and display of the chosen date and slot.
 */
package telrarix;

import app.prebooking.PreBookedMeetingDate;
import app.prebooking.PreBookedMeetingTimeSlot;
import mvp.BaseView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public interface ScheduleView extends BaseView {
    void clearSelection();

    void setLoading(boolean loading);

    void setSaveEnabled(boolean enabled);

    void showError(String message);

    void showHeader();

    void showItems(List<PreBookedMeetingTimeSlot> list, PreBookedMeetingTimeSlot preBookedMeetingTimeSlot);

    void showSchedule(ArrayList<LocalDate> availableDates, LocalDate selectedDate, int startAfterMonths);

    void showSelection(PreBookedMeetingDate date, PreBookedMeetingTimeSlot timeSlot);

    void showTitle(String title);
}
