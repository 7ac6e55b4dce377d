package app.home.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/overview_thc_overlap.xml, written by hand (no view-binding generator runs in this build). */
public final class WelcomeHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View overlap;
    public final View navbarLogo;
    public final View welcomeText;
    public final ConstraintLayout view3;

    public WelcomeHeaderBinding(LinearLayout rootView, View overlap, View navbarLogo, View welcomeText, ConstraintLayout view3) {
        this.rootView = rootView;
        this.overlap = overlap;
        this.navbarLogo = navbarLogo;
        this.welcomeText = welcomeText;
        this.view3 = view3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WelcomeHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WelcomeHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.overview_thc_overlap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static WelcomeHeaderBinding bind(View rootView) {
        View overlap = ViewBindings.findChildViewById(rootView, R.id.overlap);
        if (overlap == null) {
            throw missing(rootView, R.id.overlap);
        }
        View navbarLogo = ViewBindings.findChildViewById(rootView, R.id.navbar_logo);
        if (navbarLogo == null) {
            throw missing(rootView, R.id.navbar_logo);
        }
        View welcomeText = ViewBindings.findChildViewById(rootView, R.id.welcome_text);
        if (welcomeText == null) {
            throw missing(rootView, R.id.welcome_text);
        }
        ConstraintLayout view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
        if (view3 == null) {
            throw missing(rootView, R.id.view3);
        }
        return new WelcomeHeaderBinding((LinearLayout) rootView, overlap, navbarLogo, welcomeText, view3);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
