package telrarix;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * Disables every day whose date is not in the list.
 */
public final class DisabledDatesDecorator implements DayViewDecorator {
    public final ArrayList dates;

    public DisabledDatesDecorator(ArrayList dates) {
        this.dates = dates;
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public boolean shouldDecorate(CalendarDay day) {
        // contains relies on LocalDate.equals, so the list must hold LocalDate values; an empty
        // list disables every day.
        // CalendarDay counts months from 0.
        LocalDate date = LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay());
        return !this.dates.contains(date);
    }

    @Override // com.prolificinteractive.materialcalendarview.DayViewDecorator
    public void decorate(DayViewFacade view) {
        // Marks the facade as decorated as well.
        view.setDaysDisabled(true);
    }
}
