/*
 * Calendar decorator that disables today's cell and greys its text when today's date is missing
 * from the given list of dates.
 */
package telrarix;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;

import nb.features.contact.R;
import nb.features.contact.view.TelraRixCalendar;

public final class DisabledDayDecorator implements DayViewDecorator {
    public final ArrayList dates;
    public final TelraRixCalendar calendar;

    public DisabledDayDecorator(TelraRixCalendar calendar, ArrayList dates) {
        this.calendar = calendar;
        this.dates = dates;
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public boolean shouldDecorate(CalendarDay day) {
        // The reverse of AvailableDayDecorator's test: true only for today, and only when dates
        // holds no equal LocalDate once the month is shifted up by one.
        return day.equals(CalendarDay.today()) && !dates.contains(LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()));
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public void decorate(DayViewFacade view) {
        // Marks the facade as decorated as well.
        view.setDaysDisabled(true);
        // Applies the same empty selection and current-day background as the available case.
        // Disabled and available today therefore look alike apart from the disabled flag and the
        // text colour span.
        TelraRixCalendar view2 = calendar;
        Drawable drawable = view2.getContext().getDrawable(R.drawable.calendar_empty);
        Objects.requireNonNull(drawable);
        view.setSelectionDrawable(drawable);
        Drawable drawable2 = view2.getContext().getDrawable(R.drawable.calendar_current_day);
        Objects.requireNonNull(drawable2);
        view.setBackgroundDrawable(drawable2);
        ForegroundColorSpan span = new ForegroundColorSpan(view2.getContext().getResources().getColor(R.color.calendar_day_disabled_text_color));
        view.addSpan(span);
    }
}
