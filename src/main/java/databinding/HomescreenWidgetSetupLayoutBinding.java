package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/homescreen_widget_setup_layout.xml, written by hand (no view-binding generator runs in this build). */
public final class HomescreenWidgetSetupLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView setupIcon;
    public final NccDoubleTextItem setupText;
    public final ShimmerAnimation waitAnimation;
    public final LinearLayout layout;

    public HomescreenWidgetSetupLayoutBinding(LinearLayout rootView, ImageView setupIcon, NccDoubleTextItem setupText, ShimmerAnimation waitAnimation, LinearLayout layout) {
        this.rootView = rootView;
        this.setupIcon = setupIcon;
        this.setupText = setupText;
        this.waitAnimation = waitAnimation;
        this.layout = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomescreenWidgetSetupLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomescreenWidgetSetupLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.homescreen_widget_setup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static HomescreenWidgetSetupLayoutBinding bind(View rootView) {
        ImageView setupIcon = ViewBindings.findChildViewById(rootView, R.id.setup_icon);
        if (setupIcon == null) {
            throw missing(rootView, R.id.setup_icon);
        }
        NccDoubleTextItem setupText = ViewBindings.findChildViewById(rootView, R.id.setup_text);
        if (setupText == null) {
            throw missing(rootView, R.id.setup_text);
        }
        ShimmerAnimation waitAnimation = ViewBindings.findChildViewById(rootView, R.id.wait_animation);
        if (waitAnimation == null) {
            throw missing(rootView, R.id.wait_animation);
        }
        LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
        if (layout == null) {
            throw missing(rootView, R.id.layout);
        }
        return new HomescreenWidgetSetupLayoutBinding((LinearLayout) rootView, setupIcon, setupText, waitAnimation, layout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
