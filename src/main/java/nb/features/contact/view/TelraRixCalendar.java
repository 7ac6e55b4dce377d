/*
 * Configures a month calendar widget entirely in its constructor: it sets the tile height, the
 * theme background, the header, weekday and day text styles, the arrow drawables, and a title
 * formatter. That formatter labels each month from a locale-specific name list that it gets
 * through the app variant resolved with Koin. The two listener setters adapt the library's date
 * and month callbacks to this class's own interfaces, so callers never implement the library
 * listener types.
 */
package nb.features.contact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cydalia.ncc.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

import org.koin.java.KoinJavaComponent;
import app.ui.util.ResourceKt;
import nb.common.config.AppVariant;

public class TelraRixCalendar extends MaterialCalendarView {

    public static final int ZERO_VALUE = 0;
    private static final int TILE_HEIGHT_DP_VALUE = 36;

    public TelraRixCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);

        AppVariant appVariant = KoinJavaComponent.get(AppVariant.class);
        setShowOtherDates(6);
        setCurrentDate(CalendarDay.today());
        setTileHeightDp(TILE_HEIGHT_DP_VALUE);
        setBackgroundResource(ResourceKt.resolveThemeResourceId(getContext(), R.attr.ncc_secondaryBackground));
        setHeaderTextAppearance(nb.features.contact.R.style.CalendarHeader);
        setWeekDayTextAppearance(nb.features.contact.R.style.CalendarWeekDay);
        setDateTextAppearance(nb.features.contact.R.style.CalendarDay);
        setLeftArrowMask(context.getDrawable(nb.features.contact.R.drawable.calendar_left_arrow));
        setRightArrowMask(context.getDrawable(nb.features.contact.R.drawable.calendar_right_arrow));
        // The month list is indexed by the day's month, so it must hold twelve names in calendar
        // order. A shorter list makes the title formatter throw an ArrayIndexOutOfBoundsException.
        // For a day in March, getMonth gives 2, so the title is the third name, a space, then the
        // year.
        List<String> monthNames = AppVariant.MonthNames.forVariant(appVariant.getLocale());
        CharSequence[] monthLabels = monthNames.toArray(new CharSequence[monthNames.size()]);
        // CalendarDay months count from 0, as the labels do.
        setTitleFormatter(day -> monthLabels[day.getMonth()] + " " + day.getYear());
    }

    public void setDateSelectedListener(final DateSelectedListener dateSelectedListener) {
        // The method reference turns the interface into the library's date listener, so the
        // callback receives the widget, the day, and whether that day became selected or
        // deselected.
        setOnDateChangedListener(dateSelectedListener::onDateSelected);
    }

    public void setMonthSelectedListener(final MonthSelectedListener monthSelectedListener) {
        setOnMonthChangedListener(monthSelectedListener::onMonthSelected);
    }

    public interface DateSelectedListener {
        void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
    }

    public interface MonthSelectedListener {
        void onMonthSelected(MaterialCalendarView widget, CalendarDay date);
    }
}
