package app.home.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/notification_center_disturbance_info_screen_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationDisturbanceInfoBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View infoCloseButton;
    public final View infoIcon;
    public final View infoMessage;
    public final View infoTitle;

    public NotificationDisturbanceInfoBinding(RelativeLayout rootView, View infoCloseButton, View infoIcon, View infoMessage, View infoTitle) {
        this.rootView = rootView;
        this.infoCloseButton = infoCloseButton;
        this.infoIcon = infoIcon;
        this.infoMessage = infoMessage;
        this.infoTitle = infoTitle;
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
        View infoCloseButton = ViewBindings.findChildViewById(rootView, R.id.info_close_button);
        if (infoCloseButton == null) {
            throw missing(rootView, R.id.info_close_button);
        }
        View infoIcon = ViewBindings.findChildViewById(rootView, R.id.info_icon);
        if (infoIcon == null) {
            throw missing(rootView, R.id.info_icon);
        }
        View infoMessage = ViewBindings.findChildViewById(rootView, R.id.info_message);
        if (infoMessage == null) {
            throw missing(rootView, R.id.info_message);
        }
        View infoTitle = ViewBindings.findChildViewById(rootView, R.id.info_title);
        if (infoTitle == null) {
            throw missing(rootView, R.id.info_title);
        }
        return new NotificationDisturbanceInfoBinding((RelativeLayout) rootView, infoCloseButton, infoIcon, infoMessage, infoTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
