/*
 * Holds the views of a calendar screen, a RelativeLayout root and the MaterialCalendarView inside
 * it, and hands out the root as the binding's view.
 */
package app.binding3;

import android.view.View;
import android.widget.RelativeLayout;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import viewbinding.ViewBinding;

public final class CalendarViewBinding implements ViewBinding {
    public final MaterialCalendarView calendarView;
    /**
     * Returned by getRoot, so this is the view a caller attaches to the hierarchy.
     */
    public final RelativeLayout rootLayout;

    public CalendarViewBinding(RelativeLayout relativeLayout, MaterialCalendarView materialCalendarView) {
        this.rootLayout = relativeLayout;
        this.calendarView = materialCalendarView;
    }

    @Override // viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
