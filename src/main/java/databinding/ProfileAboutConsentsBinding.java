package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/**
 * View binding of layout/profile_about_consents.xml, whose views are merged into the card that
 * inflates it (the root), written by hand (no view-binding generator runs in this build).
 */
public final class ProfileAboutConsentsBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout accordionBottomContainer;
    public final LinearLayout accordionToggle;
    public final ImageButton accordionToggleImage;
    public final TextView accordionToggleText;
    public final TextView accordionTop;
    public final LinearLayout accordionViewLayout;

    public ProfileAboutConsentsBinding(View rootView, LinearLayout accordionBottomContainer, LinearLayout accordionToggle,
            ImageButton accordionToggleImage, TextView accordionToggleText, TextView accordionTop,
            LinearLayout accordionViewLayout) {
        this.rootView = rootView;
        this.accordionBottomContainer = accordionBottomContainer;
        this.accordionToggle = accordionToggle;
        this.accordionToggleImage = accordionToggleImage;
        this.accordionToggleText = accordionToggleText;
        this.accordionTop = accordionTop;
        this.accordionViewLayout = accordionViewLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the root. */
    public static ProfileAboutConsentsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.profile_about_consents, parent);
        return bind(parent);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProfileAboutConsentsBinding bind(View rootView) {
        int id = R.id.accordion_bottom_container;
        LinearLayout accordionBottomContainer = ViewBindings.findChildViewById(rootView, id);
        if (accordionBottomContainer != null) {
            id = R.id.accordion_toggle;
            LinearLayout accordionToggle = ViewBindings.findChildViewById(rootView, id);
            if (accordionToggle != null) {
                id = R.id.accordion_toggle_image;
                ImageButton accordionToggleImage = ViewBindings.findChildViewById(rootView, id);
                if (accordionToggleImage != null) {
                    id = R.id.accordion_toggle_text;
                    TextView accordionToggleText = ViewBindings.findChildViewById(rootView, id);
                    if (accordionToggleText != null) {
                        id = R.id.accordion_top;
                        TextView accordionTop = ViewBindings.findChildViewById(rootView, id);
                        if (accordionTop != null) {
                            id = R.id.accordion_view_layout;
                            LinearLayout accordionViewLayout = ViewBindings.findChildViewById(rootView, id);
                            if (accordionViewLayout != null) {
                                return new ProfileAboutConsentsBinding(rootView, accordionBottomContainer, accordionToggle,
                                        accordionToggleImage, accordionToggleText, accordionTop, accordionViewLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
