package app.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/notifications_settings_enforcement_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationsEnforcementBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View errorView;
    public final View primaryButton;
    public final View secondaryButton;
    public final View text;
    public final View title;

    public NotificationsEnforcementBinding(LceContainerLayout rootView, View errorView, View primaryButton, View secondaryButton, View text, View title) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.text = text;
        this.title = title;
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
        View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        View primaryButton = ViewBindings.findChildViewById(rootView, R.id.primary_button);
        if (primaryButton == null) {
            throw missing(rootView, R.id.primary_button);
        }
        View secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondary_button);
        if (secondaryButton == null) {
            throw missing(rootView, R.id.secondary_button);
        }
        View text = ViewBindings.findChildViewById(rootView, R.id.text);
        if (text == null) {
            throw missing(rootView, R.id.text);
        }
        View title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        return new NotificationsEnforcementBinding((LceContainerLayout) rootView, errorView, primaryButton, secondaryButton, text, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
