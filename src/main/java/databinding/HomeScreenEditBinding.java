package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import nb.features.home.view.HomeScreenWidgetContainer;

/** View binding of layout/homescreen_edit_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class HomeScreenEditBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final NestedScrollView manageScrollView;
    public final FrameLayout view1;
    public final HomeScreenWidgetContainer widgetContainer;
    public final TextView widgetHeader;

    public HomeScreenEditBinding(FrameLayout rootView, NestedScrollView manageScrollView, FrameLayout view1, HomeScreenWidgetContainer widgetContainer, TextView widgetHeader) {
        this.rootView = rootView;
        this.manageScrollView = manageScrollView;
        this.view1 = view1;
        this.widgetContainer = widgetContainer;
        this.widgetHeader = widgetHeader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeScreenEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeScreenEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.homescreen_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static HomeScreenEditBinding bind(View rootView) {
        NestedScrollView manageScrollView = ViewBindings.findChildViewById(rootView, R.id.manage_scroll_view);
        if (manageScrollView == null) {
            throw missing(rootView, R.id.manage_scroll_view);
        }
        FrameLayout view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw missing(rootView, R.id.view1);
        }
        HomeScreenWidgetContainer widgetContainer = ViewBindings.findChildViewById(rootView, R.id.widget_container);
        if (widgetContainer == null) {
            throw missing(rootView, R.id.widget_container);
        }
        TextView widgetHeader = ViewBindings.findChildViewById(rootView, R.id.widget_header);
        if (widgetHeader == null) {
            throw missing(rootView, R.id.widget_header);
        }
        return new HomeScreenEditBinding((FrameLayout) rootView, manageScrollView, view1, widgetContainer, widgetHeader);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
