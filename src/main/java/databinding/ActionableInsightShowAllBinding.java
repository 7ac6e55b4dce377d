package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/actionable_insight_show_all_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ActionableInsightShowAllBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final View content;
    public final View error;
    public final View loading;
    public final View swipeToRefresh;

    public ActionableInsightShowAllBinding(CoordinatorLayout rootView, View content, View error, View loading, View swipeToRefresh) {
        this.rootView = rootView;
        this.content = content;
        this.error = error;
        this.loading = loading;
        this.swipeToRefresh = swipeToRefresh;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActionableInsightShowAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionableInsightShowAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.actionable_insight_show_all_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ActionableInsightShowAllBinding bind(View rootView) {
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        View error = ViewBindings.findChildViewById(rootView, R.id.error);
        if (error == null) {
            throw missing(rootView, R.id.error);
        }
        View loading = ViewBindings.findChildViewById(rootView, R.id.loading);
        if (loading == null) {
            throw missing(rootView, R.id.loading);
        }
        View swipeToRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh);
        if (swipeToRefresh == null) {
            throw missing(rootView, R.id.swipe_to_refresh);
        }
        return new ActionableInsightShowAllBinding((CoordinatorLayout) rootView, content, error, loading, swipeToRefresh);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
