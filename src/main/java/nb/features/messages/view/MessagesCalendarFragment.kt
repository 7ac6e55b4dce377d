package nb.features.messages.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.filters.SelectedDayDecorator
import com.prolificinteractive.materialcalendarview.CalendarDay
import databinding.MessagesCalendarFragmentBinding
import java.io.Serializable
import java.time.LocalDate

/**
 * Picks one end of the communication-history date filter. Arguments: "EXTRA_FILTER_SELECTED_DATE"
 * (the date shown selected), "EXTRA_FILTER_DATE_TYPE" (which end, a [DateType]) and
 * "EXTRA_FILTER_MINIMUM_DATE" (earliest selectable day, or none). The picked day goes back as a
 * fragment result under "request_key_filter_date_after" / "request_key_filter_date_before".
 */
class MessagesCalendarFragment : Fragment() {

    /** Which end of the filter range the calendar picks. */
    enum class DateType {
        BEFORE,
        AFTER
    }

    /** The binding while the view exists, null otherwise. */
    var binding: MessagesCalendarFragmentBinding? = null

    /** The end of the range this calendar picks; BEFORE when the argument is missing. */
    val bound: DateType
        get() = (argument("EXTRA_FILTER_DATE_TYPE") as? DateType) ?: DateType.BEFORE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = MessagesCalendarFragmentBinding.inflate(inflater, container, false)
        binding = b
        val calendar = b.calendarView
        (argument("EXTRA_FILTER_MINIMUM_DATE") as? LocalDate)?.let {
            calendar.state().edit().setMinimumDate(it.toCalendarDay()).commit()
        }
        (argument("EXTRA_FILTER_SELECTED_DATE") as? LocalDate)?.let {
            calendar.setSelectedDate(it.toCalendarDay())
            calendar.setCurrentDate(it.toCalendarDay())
        }
        calendar.addDecorator(SelectedDayDecorator(this))
        calendar.setOnDateChangedListener { _, day, selected -> if (selected) deliver(day) }
        return b.root
    }

    /** Hands [day] to the filter screen under the key of [bound] and closes the calendar. */
    private fun deliver(day: CalendarDay) {
        val (key, requestKey) = if (bound == DateType.AFTER) {
            "EXTRA_FILTER_SELECTED_DATE_AFTER" to "request_key_filter_date_after"
        } else {
            "EXTRA_FILTER_SELECTED_DATE_BEFORE" to "request_key_filter_date_before"
        }
        // CalendarDay months count from 0.
        val date = LocalDate.of(day.year, day.month + 1, day.day)
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(key to date))
        parentFragmentManager.popBackStack()
    }

    private fun argument(key: String): Serializable? {
        val args = arguments ?: return null
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 33) args.getSerializable(key, Serializable::class.java) else args.getSerializable(key)
    }

    private fun LocalDate.toCalendarDay(): CalendarDay = CalendarDay.from(year, monthValue - 1, dayOfMonth)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
