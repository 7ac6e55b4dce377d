package app.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/account_alert_item.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountAlertItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccDoubleTextItem notificationsAccountAlertInfo;
    public final TextView notificationsAccountAlertOver;
    public final TextView notificationsAccountAlertUnder;
    public final LinearLayout notificationsAccountAlerts;

    public AccountAlertItemBinding(LinearLayout rootView, NccDoubleTextItem notificationsAccountAlertInfo, TextView notificationsAccountAlertOver, TextView notificationsAccountAlertUnder, LinearLayout notificationsAccountAlerts) {
        this.rootView = rootView;
        this.notificationsAccountAlertInfo = notificationsAccountAlertInfo;
        this.notificationsAccountAlertOver = notificationsAccountAlertOver;
        this.notificationsAccountAlertUnder = notificationsAccountAlertUnder;
        this.notificationsAccountAlerts = notificationsAccountAlerts;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountAlertItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountAlertItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_alert_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountAlertItemBinding bind(View rootView) {
        NccDoubleTextItem notificationsAccountAlertInfo = ViewBindings.findChildViewById(rootView, R.id.notifications_account_alert_info);
        if (notificationsAccountAlertInfo == null) {
            throw missing(rootView, R.id.notifications_account_alert_info);
        }
        TextView notificationsAccountAlertOver = ViewBindings.findChildViewById(rootView, R.id.notifications_account_alert_over);
        if (notificationsAccountAlertOver == null) {
            throw missing(rootView, R.id.notifications_account_alert_over);
        }
        TextView notificationsAccountAlertUnder = ViewBindings.findChildViewById(rootView, R.id.notifications_account_alert_under);
        if (notificationsAccountAlertUnder == null) {
            throw missing(rootView, R.id.notifications_account_alert_under);
        }
        LinearLayout notificationsAccountAlerts = ViewBindings.findChildViewById(rootView, R.id.notifications_account_alerts);
        if (notificationsAccountAlerts == null) {
            throw missing(rootView, R.id.notifications_account_alerts);
        }
        return new AccountAlertItemBinding((LinearLayout) rootView, notificationsAccountAlertInfo, notificationsAccountAlertOver, notificationsAccountAlertUnder, notificationsAccountAlerts);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
