package app.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/notifications_settings_enforcement_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationsEnforcementBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccError genericError;
    public final NccButton notificationsEnforcementPrimaryButton;
    public final NccButton notificationsEnforcementSecondaryButton;
    public final TextView notificationsEnforcementText;
    public final TextView notificationsEnforcementTitleText;

    public NotificationsEnforcementBinding(LceContainerLayout rootView, NccError genericError, NccButton notificationsEnforcementPrimaryButton, NccButton notificationsEnforcementSecondaryButton, TextView notificationsEnforcementText, TextView notificationsEnforcementTitleText) {
        this.rootView = rootView;
        this.genericError = genericError;
        this.notificationsEnforcementPrimaryButton = notificationsEnforcementPrimaryButton;
        this.notificationsEnforcementSecondaryButton = notificationsEnforcementSecondaryButton;
        this.notificationsEnforcementText = notificationsEnforcementText;
        this.notificationsEnforcementTitleText = notificationsEnforcementTitleText;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static NotificationsEnforcementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationsEnforcementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notifications_settings_enforcement_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NotificationsEnforcementBinding bind(View rootView) {
        NccError genericError = ViewBindings.findChildViewById(rootView, R.id.generic_error);
        if (genericError == null) {
            throw missing(rootView, R.id.generic_error);
        }
        NccButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.notifications_enforcement_primary_button);
        if (primaryButton == null) {
            throw missing(rootView, R.id.notifications_enforcement_primary_button);
        }
        NccButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.notifications_enforcement_secondary_button);
        if (secondaryButton == null) {
            throw missing(rootView, R.id.notifications_enforcement_secondary_button);
        }
        TextView text = ViewBindings.findChildViewById(rootView, R.id.notifications_enforcement_text);
        if (text == null) {
            throw missing(rootView, R.id.notifications_enforcement_text);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.notifications_enforcement_title_text);
        if (title == null) {
            throw missing(rootView, R.id.notifications_enforcement_title_text);
        }
        return new NotificationsEnforcementBinding((LceContainerLayout) rootView, genericError, primaryButton, secondaryButton, text, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
