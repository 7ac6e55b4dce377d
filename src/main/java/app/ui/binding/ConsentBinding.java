package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/insights_consent_acceptance.xml, written by hand (no view-binding generator runs in this build). */
public final class ConsentBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View acceptButton;
    public final View declineButton;
    public final View details;
    public final View title;
    public final LceContainerLayout view4;

    public ConsentBinding(LceContainerLayout rootView, View acceptButton, View declineButton, View details, View title, LceContainerLayout view4) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.details = details;
        this.title = title;
        this.view4 = view4;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static ConsentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_consent_acceptance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ConsentBinding bind(View rootView) {
        View acceptButton = ViewBindings.findChildViewById(rootView, R.id.accept_button);
        if (acceptButton == null) {
            throw missing(rootView, R.id.accept_button);
        }
        View declineButton = ViewBindings.findChildViewById(rootView, R.id.decline_button);
        if (declineButton == null) {
            throw missing(rootView, R.id.decline_button);
        }
        View details = ViewBindings.findChildViewById(rootView, R.id.details);
        if (details == null) {
            throw missing(rootView, R.id.details);
        }
        View title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        LceContainerLayout view4 = ViewBindings.findChildViewById(rootView, R.id.view4);
        if (view4 == null) {
            throw missing(rootView, R.id.view4);
        }
        return new ConsentBinding((LceContainerLayout) rootView, acceptButton, declineButton, details, title, view4);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
