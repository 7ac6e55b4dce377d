package nb.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/notification_center.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationCenterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView notificationsRecyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /** {@link #swipeRefresh}, under the name its callers read. */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final NccError notificationError;
    public final ComposeView notificationsComposeView;
    public final ComposeView notificationsMoreMenuComposeView;
    /** The list's load state container (loading / content / error); holds {@link #notificationError}. */
    public final LceContainerLayout lceLayout;

    public NotificationCenterBinding(LinearLayout rootView, RecyclerView notificationsRecyclerView, SwipeRefreshLayout swipeRefresh, NccError notificationError, ComposeView notificationsComposeView, ComposeView notificationsMoreMenuComposeView, LceContainerLayout lceLayout) {
        this.rootView = rootView;
        this.notificationsRecyclerView = notificationsRecyclerView;
        this.swipeRefresh = swipeRefresh;
        this.swipeRefreshLayout = swipeRefresh;
        this.notificationError = notificationError;
        this.notificationsComposeView = notificationsComposeView;
        this.notificationsMoreMenuComposeView = notificationsMoreMenuComposeView;
        this.lceLayout = lceLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NotificationCenterBinding bind(View rootView) {
        RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.notifications_recycler_view);
        if (notificationsRecyclerView == null) {
            throw missing(rootView, R.id.notifications_recycler_view);
        }
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
        if (swipeRefresh == null) {
            throw missing(rootView, R.id.swipe_refresh);
        }
        NccError notificationError = ViewBindings.findChildViewById(rootView, R.id.notification_error);
        if (notificationError == null) {
            throw missing(rootView, R.id.notification_error);
        }
        ComposeView notificationsComposeView = ViewBindings.findChildViewById(rootView, R.id.notifications_compose_view);
        if (notificationsComposeView == null) {
            throw missing(rootView, R.id.notifications_compose_view);
        }
        ComposeView notificationsMoreMenuComposeView = ViewBindings.findChildViewById(rootView, R.id.notifications_more_menu_compose_view);
        if (notificationsMoreMenuComposeView == null) {
            throw missing(rootView, R.id.notifications_more_menu_compose_view);
        }
        LceContainerLayout lceLayout = ViewBindings.findChildViewById(rootView, R.id.lce_container);
        if (lceLayout == null) {
            throw missing(rootView, R.id.lce_container);
        }
        return new NotificationCenterBinding((LinearLayout) rootView, notificationsRecyclerView, swipeRefresh, notificationError, notificationsComposeView, notificationsMoreMenuComposeView, lceLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
