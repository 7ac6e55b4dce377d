/*
 * Gives every calendar day the selected-day background, because shouldDecorate accepts all days.
 * The drawable is looked up through the fragment's context on each decorate call, so the fragment
 * must be attached.
 */
package app.filters

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import nb.features.messages.R
import nb.features.messages.view.MessagesCalendarFragment

class SelectedDayDecorator(private val fragment: MessagesCalendarFragment): DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = true

    /**
     * requireNotNull throws if the resource yields no drawable.
     */
    override fun decorate(view: DayViewFacade) = view.setBackgroundDrawable(requireNotNull(fragment.requireContext().getDrawable(R.drawable.calendar_selected_day_icon)))

}
