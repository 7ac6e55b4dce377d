/*
 * Calendar decorator that restyles today's cell when today's date is in the given list of
 * available dates.
 */
package telrarix;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;

import nb.features.contact.R;
import nb.features.contact.view.TelraRixCalendar;

public final class AvailableDayDecorator implements DayViewDecorator {
    public final ArrayList dates;
    public final TelraRixCalendar calendar;

    public AvailableDayDecorator(TelraRixCalendar calendar, ArrayList dates) {
        this.calendar = calendar;
        this.dates = dates;
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public boolean shouldDecorate(CalendarDay day) {
        // True only for today, and only when dates holds an equal LocalDate. One is added to the
        // month first, so a getMonth of 2 becomes month 3.
        return day.equals(CalendarDay.today()) && dates.contains(LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()));
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public void decorate(DayViewFacade view) {
        // Both drawables come from the calendar's context. requireNonNull throws
        // NullPointerException if either resource cannot be loaded, before the facade gets that
        // drawable.
        TelraRixCalendar view2 = calendar;
        Drawable drawable = view2.getContext().getDrawable(R.drawable.calendar_empty);
        Objects.requireNonNull(drawable);
        view.setSelectionDrawable(drawable);
        Drawable drawable2 = view2.getContext().getDrawable(R.drawable.calendar_current_day);
        Objects.requireNonNull(drawable2);
        view.setBackgroundDrawable(drawable2);
    }
}
