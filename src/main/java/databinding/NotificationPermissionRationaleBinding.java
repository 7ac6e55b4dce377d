package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/notification_permission_rationale_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationPermissionRationaleBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View composeNotificationPermission;
    public final LceContainerLayout lceContainer;

    public NotificationPermissionRationaleBinding(LceContainerLayout rootView, View composeNotificationPermission, LceContainerLayout lceContainer) {
        this.rootView = rootView;
        this.composeNotificationPermission = composeNotificationPermission;
        this.lceContainer = lceContainer;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static NotificationPermissionRationaleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationPermissionRationaleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_permission_rationale_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NotificationPermissionRationaleBinding bind(View rootView) {
        View composeNotificationPermission = ViewBindings.findChildViewById(rootView, R.id.compose_notification_permission);
        if (composeNotificationPermission == null) {
            throw missing(rootView, R.id.compose_notification_permission);
        }
        // The state container (lce_container) is the layout's root.
        return new NotificationPermissionRationaleBinding((LceContainerLayout) rootView, composeNotificationPermission, (LceContainerLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
