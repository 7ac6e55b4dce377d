/*
 * Calendar decorator that gives every day except today the selected-day background.
 */
package telrarix;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Objects;

import nb.features.contact.R;
import nb.features.contact.view.TelraRixCalendar;

public final class SelectedDayDecorator implements DayViewDecorator {
    public final TelraRixCalendar calendar;

    public SelectedDayDecorator(TelraRixCalendar calendar) {
        this.calendar = calendar;
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public boolean shouldDecorate(CalendarDay day) {
        // Matches all days but today, so this covers the whole grid apart from today's cell, which
        // the available and disabled decorators test for.
        return !day.equals(CalendarDay.today());
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public void decorate(DayViewFacade view) {
        // requireNonNull throws NullPointerException if either drawable resource cannot be loaded
        // from the calendar's context.
        TelraRixCalendar view2 = calendar;
        Drawable drawable = view2.getContext().getDrawable(R.drawable.calendar_empty);
        Objects.requireNonNull(drawable);
        view.setSelectionDrawable(drawable);
        Drawable drawable2 = view2.getContext().getDrawable(R.drawable.calendar_selected_day);
        Objects.requireNonNull(drawable2);
        view.setBackgroundDrawable(drawable2);
    }
}
