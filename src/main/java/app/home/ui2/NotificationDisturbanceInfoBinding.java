package app.home.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;

/** View binding of layout/notification_center_disturbance_info_screen_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationDisturbanceInfoBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final NccButton closeButton;
    public final ImageView icon;
    public final TextView message;
    public final TextView title;

    public NotificationDisturbanceInfoBinding(RelativeLayout rootView, NccButton closeButton, ImageView icon, TextView message, TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NotificationDisturbanceInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationDisturbanceInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_center_disturbance_info_screen_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NotificationDisturbanceInfoBinding bind(View rootView) {
        NccButton infoCloseButton = ViewBindings.findChildViewById(rootView, R.id.info_close_button);
        if (infoCloseButton == null) {
            throw missing(rootView, R.id.info_close_button);
        }
        ImageView infoIcon = ViewBindings.findChildViewById(rootView, R.id.info_icon);
        if (infoIcon == null) {
            throw missing(rootView, R.id.info_icon);
        }
        TextView infoMessage = ViewBindings.findChildViewById(rootView, R.id.info_message);
        if (infoMessage == null) {
            throw missing(rootView, R.id.info_message);
        }
        TextView infoTitle = ViewBindings.findChildViewById(rootView, R.id.info_title);
        if (infoTitle == null) {
            throw missing(rootView, R.id.info_title);
        }
        return new NotificationDisturbanceInfoBinding((RelativeLayout) rootView, infoCloseButton, infoIcon, infoMessage, infoTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
