package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/** View binding of layout/messages_calendar_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class MessagesCalendarFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialCalendarView calendarView;

    public MessagesCalendarFragmentBinding(FrameLayout rootView, MaterialCalendarView calendarView) {
        this.rootView = rootView;
        this.calendarView = calendarView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MessagesCalendarFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.messages_calendar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the calendar; a missing one throws with its resource name. */
    public static MessagesCalendarFragmentBinding bind(View rootView) {
        MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, R.id.calendar_view);
        if (calendarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.calendar_view));
        }
        return new MessagesCalendarFragmentBinding((FrameLayout) rootView, calendarView);
    }
}
