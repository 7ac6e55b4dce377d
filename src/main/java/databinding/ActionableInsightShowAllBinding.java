package databinding;

import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccActivityIndicator;

/**
 * View binding of the actionable-insights list layout, written by hand (no view-binding generator
 * runs in this build). ActionableInsightShowAllFragment looks the views up and builds it.
 */
public final class ActionableInsightShowAllBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final RecyclerView content;
    public final LinearLayout error;
    public final NccActivityIndicator loading;
    public final SwipeRefreshLayout swipeRefresh;

    public ActionableInsightShowAllBinding(CoordinatorLayout rootView, RecyclerView content, LinearLayout error,
            NccActivityIndicator loading, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.content = content;
        this.error = error;
        this.loading = loading;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
