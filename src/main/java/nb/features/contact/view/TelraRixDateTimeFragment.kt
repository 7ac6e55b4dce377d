/*
 * Lets the user pick a meeting date on a calendar and then a time slot, acting as the ScheduleView
 * that BookingDatePresenter drives. Dates are loaded on start, on month change and on error retry,
 * and the presenter then calls showSchedule, showItems, showError, setLoading and setSaveEnabled
 * to update the screen. A tapped slot is stored on the presenter. The confirm button hands the
 * presenter's date and slot to the target fragment through onActivityResult and pops the back
 * stack. Every view method uses the view fields with !!, so they must only be called between
 * onCreateView and onDestroyView.
 */
package nb.features.contact.view

import app.analytics2.ScreenInfo
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import telrarix.AvailableDayDecorator
import telrarix.SelectedDayDecorator
import telrarix.DisabledDatesDecorator
import telrarix.DisabledDayDecorator
import telrarix.ScheduleView
import com.google.android.gms.internal.measurement.a3_2
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.NccSingleTextItem
import com.prolificinteractive.materialcalendarview.CalendarDay
import app.fragment.BaseMvpFragment
import java.time.LocalDate
import app.prebooking.PreBookedMeetingAdvisor
import app.prebooking.PreBookedMeetingBranch
import app.prebooking.PreBookedMeetingDate
import app.prebooking.PreBookedMeetingTimeSlot
import app.prebooking.PreBookedMeetingTopic
import faq.model.common.uitoolkit.R
import nb.features.contact.R as ContactR
import org.koin.java.KoinJavaComponent
import app.meeting.booking2.BookingDatePresenter
import app.ui.listeners.ListenerDispatcher
import app.meeting.booking2.MeetingTypePresenter
import services.CardActionHandler
import app.ui.util.ErrorMessages

class TelraRixDateTimeFragment : BaseMvpFragment<ScheduleView, BookingDatePresenter>(), ScheduleView, ScreenInfo {

    /**
     * Set in onCreateView and cleared in onDestroyView, so a fragment held on the back stack does
     * not keep its old view tree.
     */
    private var calendarView: TelraRixCalendar? = null
    private var timeSlotsContainer: LinearLayout? = null
    private var confirmButton: NccButton? = null
    private var progressBar: NccActivityIndicator? = null
    @JvmField
    var errorView: TelraRixError? = null
    private var emptyView: NccEmpty? = null

    /**
     * "selected-topic" and "extraTelraRixType" must be present, or this throws. Branch and
     * advisor may be null.
     */
    override fun createPresenter(): BookingDatePresenter {
        val arguments = requireArguments()

        val meetingType: MeetingTypePresenter.MeetingType = arguments.getSerializable("extraTelraRixType") as MeetingTypePresenter.MeetingType
        val preBookedMeetingTopic: PreBookedMeetingTopic = arguments.getParcelable<PreBookedMeetingTopic>("selected-topic")!!
        val preBookedMeetingBranch: PreBookedMeetingBranch? = arguments.getParcelable<PreBookedMeetingBranch>("selected-branch")
        val preBookedMeetingAdvisor: PreBookedMeetingAdvisor? = arguments.getParcelable<PreBookedMeetingAdvisor>("selected-advisor")

        // CardActionHandler comes from Koin's global container each time a presenter is created.
        return BookingDatePresenter(
            KoinJavaComponent.get(CardActionHandler::class.java),
            meetingType,
            preBookedMeetingTopic,
            preBookedMeetingBranch,
            preBookedMeetingAdvisor,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showBackButton()
        appBarViewModel.setTitle(
            getString(R.string.BookMeetingDateTime_Title)
        )

        // Posting defers the first load to a later main-thread message, after onViewCreated and
        // the current lifecycle step have finished.
        Handler().post {
            reloadDates()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(ContactR.layout.meeting_booking_date_time_fragment, container, false)
        LinearLayoutManager(requireContext()).setOrientation(LinearLayoutManager.VERTICAL)

        calendarView = rootView.findViewById<TelraRixCalendar>(ContactR.id.dates_calendar).apply {
            // A tapped date is tracked and its time slots loaded (ListenerDispatcher's date arm).
            setDateSelectedListener(ListenerDispatcher(0, this@TelraRixDateTimeFragment))
            // Changing month reloads dates and passes the presenter's current selection along.
            setMonthSelectedListener { _, _ -> reloadDates() }
        }

        timeSlotsContainer = rootView.findViewById<LinearLayout>(ContactR.id.time_slots)

        confirmButton = rootView.findViewById<NccButton>(ContactR.id.confirm_button).apply {
            setOnClickListener {
                // The chosen date and slot go back to the target fragment, then this screen closes.
                presenter.view().showSelection(presenter.selectedDate, presenter.selectedTimeSlot)
                presenter.view().clearSelection()
            }
        }

        progressBar = rootView.findViewById<NccActivityIndicator>(ContactR.id.progress_bar)

        errorView = rootView.findViewById<TelraRixError>(ContactR.id.error_container).apply {
            // Retrying after an error reloads the dates, and showSchedule then hides the error
            // view again.
            bottomButton.setOnClickListener {
                reloadDates()
            }
        }

        emptyView = rootView.findViewById<NccEmpty>(ContactR.id.empty_list)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        errorView = null
        calendarView = null
        timeSlotsContainer = null
        confirmButton = null
        emptyView = null
        progressBar = null
    }

    /**
     * Shows the title text as an error in place of the calendar, slots and confirm button, exactly
     * as showError does; the top button closes the screen.
     */
    override fun showTitle(title: String) {
        calendarView!!.visibility = View.GONE
        timeSlotsContainer!!.visibility = View.GONE
        confirmButton!!.visibility = View.GONE
        errorView!!.visibility = View.VISIBLE
        errorView!!.setText(ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), title))
        errorView!!.topButton.setOnClickListener { clearSelection() }
    }

    /**
     * Hides only the confirm button and shows the empty view; the calendar and slots keep their
     * current visibility.
     */
    override fun showHeader() {
        confirmButton!!.visibility = View.GONE
        emptyView!!.visibility = View.VISIBLE
    }

    override fun showError(reason: String?) {
        calendarView!!.visibility = View.GONE
        timeSlotsContainer!!.visibility = View.GONE
        confirmButton!!.visibility = View.GONE
        errorView!!.visibility = View.VISIBLE
        errorView!!.setText(ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), reason))
        errorView!!.topButton.setOnClickListener { clearSelection() }
    }

    /**
     * Sorts availableDates in place, so the caller's list is reordered; the sorted order decides
     * both calendar bounds.
     */
    override fun showSchedule(availableDates: ArrayList<LocalDate>, selectedDate: LocalDate?, startAfterMonths: Int) {
        errorView!!.visibility = View.GONE
        emptyView!!.visibility = View.GONE
        calendarView!!.visibility = View.VISIBLE
        timeSlotsContainer!!.visibility = View.VISIBLE
        confirmButton!!.visibility = View.VISIBLE

        calendarView!!.let { calendar ->
            availableDates.sort()
            // Decorators from an earlier call are dropped first, otherwise each reload would stack
            // another set.
            calendar.removeDecorators()
            val minDate = LocalDate.now().plusMonths(startAfterMonths.toLong())
            // The upper bound is the later of the last available date and today plus
            // startAfterMonths. With startAfterMonths 2 and the last date one month ahead, the
            // bound is two months ahead; with the last date three months ahead, it is that date.
            // With no dates it is today plus startAfterMonths.
            val minimumAvailableDate = if (availableDates.size > 0 && availableDates.last().isAfter(minDate)) availableDates.last() else minDate
            // Limit the calendar from the first available date up to the computed end date
            calendar.state().edit()
                .setMinimumDate(availableDates.firstOrNull()?.toCalendarDay())
                .setMaximumDate(minimumAvailableDate.toCalendarDay())
                .isCacheCalendarPositionEnabled(true)
                .commit()
            // The three list-based decorators all receive the same sorted list.
            calendar.addDecorator(SelectedDayDecorator(calendar))
            calendar.addDecorator(AvailableDayDecorator(calendar, availableDates))
            calendar.addDecorator(DisabledDayDecorator(calendar, availableDates))
            calendar.addDecorator(DisabledDatesDecorator(availableDates))

            // A selected date is marked, and its month is shown.
            if (selectedDate != null) {
                calendar.setSelectedDate(selectedDate.toCalendarDay())
                calendar.setCurrentDate(selectedDate.toCalendarDay())
            }
        }
    }

    /** Reloads the dates for the presenter's topic, branch and advisor, keeping the chosen date. */
    private fun reloadDates() {
        presenter.loadDates(presenter.location, presenter.branch, presenter.advisor, presenter.selectedDate)
    }

    /** CalendarDay counts months from 0. */
    private fun LocalDate.toCalendarDay(): CalendarDay = CalendarDay.from(year, monthValue - 1, dayOfMonth)

    override fun setLoading(isLoading: Boolean) {
        progressBar!!.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the slot list on every call, placing a separator before each slot row.
     */
    override fun showItems(items: List<PreBookedMeetingTimeSlot>, selectedItem: PreBookedMeetingTimeSlot?) {
        errorView!!.visibility = View.GONE
        calendarView!!.visibility = View.VISIBLE
        timeSlotsContainer!!.visibility = View.VISIBLE
        confirmButton!!.visibility = View.VISIBLE
        // Without this, rows from the previously shown date would stay above the new ones.
        timeSlotsContainer!!.removeAllViews()
        for (item in items) {
            val dateTimeText = a3_2.d(item.startTime, item.endTime)
            val singleTextItem = NccSingleTextItem(requireContext(), null)
            singleTextItem.setPrimaryText(dateTimeText)
            // Compared with ==, so the slot class's equals decides which row shows as checked.
            val isChecked = (item == selectedItem)
            singleTextItem.setItemChecked(isChecked)
            singleTextItem.setAirySpacing(false)
            // The tapped slot is stored before the presenter shows the selection and enables save.
            singleTextItem.setOnClickListener {
                presenter.selectedTimeSlot = item
                presenter.showSelection()
            }
            timeSlotsContainer!!.addView(NccSeparator(requireContext()))
            timeSlotsContainer!!.addView(singleTextItem)
        }
    }

    /**
     * Pops the parent fragment manager's back stack, closing this screen; used by confirm and by
     * the error view's top button.
     */
    override fun clearSelection() {
        parentFragmentManager.popBackStack()
    }

    /**
     * If any of date, slot or target fragment is null, nothing is sent. Otherwise the result is
     * delivered by calling the target's onActivityResult directly, with its request code and
     * RESULT_OK.
     */
    override fun showSelection(date: PreBookedMeetingDate?, timeSlot: PreBookedMeetingTimeSlot?) {
        if (date != null && timeSlot != null && targetFragment != null) {
            val selectionIntent = Intent().apply {
                putExtra("selected-date", date)
                putExtra("selected-timeslot", timeSlot)
            }
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, selectionIntent)
        }
    }

    override fun getText2(): CharSequence? = null

    /**
     * Screen path reported through ScreenInfo; the text and url are null.
     */
    override fun getCategory(): String = "/assistant/book-meetings/date-time"

    override fun getUrl(): String? = null

    /**
     * A disabled confirm button ignores taps, so the presenter controls when a selection can be
     * sent.
     */
    override fun setSaveEnabled(isEnabled: Boolean) {
        confirmButton!!.isEnabled = isEnabled
    }
}
