package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/profile_about_consents.xml, written by hand (no view-binding generator runs in this build). */
public final class ProfileAboutConsentsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View accordionBottomContainer;
    public final View accordionToggle;
    public final View accordionToggleImage;
    public final View accordionToggleText;
    public final View accordionTop;
    public final View accordionViewLayout;

    public ProfileAboutConsentsBinding(LinearLayout rootView, View accordionBottomContainer, View accordionToggle, View accordionToggleImage, View accordionToggleText, View accordionTop, View accordionViewLayout) {
        this.rootView = rootView;
        this.accordionBottomContainer = accordionBottomContainer;
        this.accordionToggle = accordionToggle;
        this.accordionToggleImage = accordionToggleImage;
        this.accordionToggleText = accordionToggleText;
        this.accordionTop = accordionTop;
        this.accordionViewLayout = accordionViewLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileAboutConsentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileAboutConsentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_about_consents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProfileAboutConsentsBinding bind(View rootView) {
        View accordionBottomContainer = ViewBindings.findChildViewById(rootView, R.id.accordion_bottom_container);
        if (accordionBottomContainer == null) {
            throw missing(rootView, R.id.accordion_bottom_container);
        }
        View accordionToggle = ViewBindings.findChildViewById(rootView, R.id.accordion_toggle);
        if (accordionToggle == null) {
            throw missing(rootView, R.id.accordion_toggle);
        }
        View accordionToggleImage = ViewBindings.findChildViewById(rootView, R.id.accordion_toggle_image);
        if (accordionToggleImage == null) {
            throw missing(rootView, R.id.accordion_toggle_image);
        }
        View accordionToggleText = ViewBindings.findChildViewById(rootView, R.id.accordion_toggle_text);
        if (accordionToggleText == null) {
            throw missing(rootView, R.id.accordion_toggle_text);
        }
        View accordionTop = ViewBindings.findChildViewById(rootView, R.id.accordion_top);
        if (accordionTop == null) {
            throw missing(rootView, R.id.accordion_top);
        }
        View accordionViewLayout = ViewBindings.findChildViewById(rootView, R.id.accordion_view_layout);
        if (accordionViewLayout == null) {
            throw missing(rootView, R.id.accordion_view_layout);
        }
        return new ProfileAboutConsentsBinding((LinearLayout) rootView, accordionBottomContainer, accordionToggle, accordionToggleImage, accordionToggleText, accordionTop, accordionViewLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
