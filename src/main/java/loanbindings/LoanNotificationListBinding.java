package loanbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/loan_notification_list_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class LoanNotificationListBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final View loanNotificationsLoadError;
    public final View notificationRecyclerview;
    public final View notificationWaitAnimation;

    public LoanNotificationListBinding(CoordinatorLayout rootView, View loanNotificationsLoadError, View notificationRecyclerview, View notificationWaitAnimation) {
        this.rootView = rootView;
        this.loanNotificationsLoadError = loanNotificationsLoadError;
        this.notificationRecyclerview = notificationRecyclerview;
        this.notificationWaitAnimation = notificationWaitAnimation;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static LoanNotificationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoanNotificationListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loan_notification_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LoanNotificationListBinding bind(View rootView) {
        View loanNotificationsLoadError = ViewBindings.findChildViewById(rootView, R.id.loan_notifications_load_error);
        if (loanNotificationsLoadError == null) {
            throw missing(rootView, R.id.loan_notifications_load_error);
        }
        View notificationRecyclerview = ViewBindings.findChildViewById(rootView, R.id.notification_recyclerview);
        if (notificationRecyclerview == null) {
            throw missing(rootView, R.id.notification_recyclerview);
        }
        View notificationWaitAnimation = ViewBindings.findChildViewById(rootView, R.id.notification_wait_animation);
        if (notificationWaitAnimation == null) {
            throw missing(rootView, R.id.notification_wait_animation);
        }
        return new LoanNotificationListBinding((CoordinatorLayout) rootView, loanNotificationsLoadError, notificationRecyclerview, notificationWaitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
