package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import nb.features.home.view.LockableNestedScrollView;

/** View binding of layout/homescreen_layout.xml, written by hand (no view-binding generator runs in this build). */
public final class HomeScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final LinearLayout disturbanceMessagesContainer;
    public final AppCompatTextView homescreenTitle;
    public final FrameLayout loadingContainer;
    public final QuickActionsProviderBinding loadingBinding;
    public final LockableNestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    public final FrameLayout topBannerLayout;
    public final FrameLayout widgetAndLoadingContainer;
    public final LinearLayout widgetContainer;

    public HomeScreenBinding(CoordinatorLayout rootView, LinearLayout disturbanceMessagesContainer, AppCompatTextView homescreenTitle, FrameLayout loadingContainer, QuickActionsProviderBinding loadingBinding, LockableNestedScrollView scrollView, SwipeRefreshLayout swipeRefresh, FrameLayout topBannerLayout, FrameLayout widgetAndLoadingContainer, LinearLayout widgetContainer) {
        this.rootView = rootView;
        this.disturbanceMessagesContainer = disturbanceMessagesContainer;
        this.homescreenTitle = homescreenTitle;
        this.loadingContainer = loadingContainer;
        this.loadingBinding = loadingBinding;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.topBannerLayout = topBannerLayout;
        this.widgetAndLoadingContainer = widgetAndLoadingContainer;
        this.widgetContainer = widgetContainer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static HomeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.homescreen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static HomeScreenBinding bind(View rootView) {
        LinearLayout disturbanceMessagesContainer = ViewBindings.findChildViewById(rootView, R.id.disturbance_messages_container);
        if (disturbanceMessagesContainer == null) {
            throw missing(rootView, R.id.disturbance_messages_container);
        }
        AppCompatTextView homescreenTitle = ViewBindings.findChildViewById(rootView, R.id.homescreen_title);
        if (homescreenTitle == null) {
            throw missing(rootView, R.id.homescreen_title);
        }
        FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loading_container);
        if (loadingContainer == null) {
            throw missing(rootView, R.id.loading_container);
        }
        View loadingBindingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingBindingView == null) {
            throw missing(rootView, R.id.loading_view);
        }
        QuickActionsProviderBinding loadingBinding = QuickActionsProviderBinding.bind(loadingBindingView);
        LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
        if (swipeRefresh == null) {
            throw missing(rootView, R.id.swipe_refresh);
        }
        FrameLayout topBannerLayout = ViewBindings.findChildViewById(rootView, R.id.top_banner_layout);
        if (topBannerLayout == null) {
            throw missing(rootView, R.id.top_banner_layout);
        }
        FrameLayout widgetAndLoadingContainer = ViewBindings.findChildViewById(rootView, R.id.widget_and_loading_container);
        if (widgetAndLoadingContainer == null) {
            throw missing(rootView, R.id.widget_and_loading_container);
        }
        LinearLayout widgetContainer = ViewBindings.findChildViewById(rootView, R.id.widget_container);
        if (widgetContainer == null) {
            throw missing(rootView, R.id.widget_container);
        }
        return new HomeScreenBinding((CoordinatorLayout) rootView, disturbanceMessagesContainer, homescreenTitle, loadingContainer, loadingBinding, scrollView, swipeRefresh, topBannerLayout, widgetAndLoadingContainer, widgetContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
