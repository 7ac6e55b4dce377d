package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/insights_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class InsightsFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView insightsListView;
    public final ProgressBar insightsLoadingView;
    public final SwipeRefreshLayout insightsSwipeToRefresh;

    public InsightsFragmentBinding(FrameLayout rootView, RecyclerView insightsListView, ProgressBar insightsLoadingView,
            SwipeRefreshLayout insightsSwipeToRefresh) {
        this.rootView = rootView;
        this.insightsListView = insightsListView;
        this.insightsLoadingView = insightsLoadingView;
        this.insightsSwipeToRefresh = insightsSwipeToRefresh;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static InsightsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static InsightsFragmentBinding bind(View rootView) {
        RecyclerView insightsListView = ViewBindings.findChildViewById(rootView, R.id.insights_list_view);
        if (insightsListView == null) {
            throw missing(rootView, R.id.insights_list_view);
        }
        ProgressBar insightsLoadingView = ViewBindings.findChildViewById(rootView, R.id.insights_loading_view);
        if (insightsLoadingView == null) {
            throw missing(rootView, R.id.insights_loading_view);
        }
        SwipeRefreshLayout insightsSwipeToRefresh = ViewBindings.findChildViewById(rootView, R.id.insights_swipe_to_refresh);
        if (insightsSwipeToRefresh == null) {
            throw missing(rootView, R.id.insights_swipe_to_refresh);
        }
        return new InsightsFragmentBinding((FrameLayout) rootView, insightsListView, insightsLoadingView, insightsSwipeToRefresh);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
