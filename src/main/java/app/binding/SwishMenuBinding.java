package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/swish_menu_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SwishMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NccSingleTextItem swishMenuLaunch;
    public final NccSingleTextItem swishMenuSettings;

    public SwishMenuBinding(ConstraintLayout rootView, NccSingleTextItem swishMenuLaunch, NccSingleTextItem swishMenuSettings) {
        this.rootView = rootView;
        this.swishMenuLaunch = swishMenuLaunch;
        this.swishMenuSettings = swishMenuSettings;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SwishMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwishMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.swish_menu_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SwishMenuBinding bind(View rootView) {
        NccSingleTextItem swishMenuLaunch = ViewBindings.findChildViewById(rootView, R.id.swish_menu_launch);
        if (swishMenuLaunch == null) {
            throw missing(rootView, R.id.swish_menu_launch);
        }
        NccSingleTextItem swishMenuSettings = ViewBindings.findChildViewById(rootView, R.id.swish_menu_settings);
        if (swishMenuSettings == null) {
            throw missing(rootView, R.id.swish_menu_settings);
        }
        return new SwishMenuBinding((ConstraintLayout) rootView, swishMenuLaunch, swishMenuSettings);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
