package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_region_selection_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class UsageAreaBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View sv;
    public final View bottomContainer;
    public final View image;
    public final View button;
    public final View recyclerView;

    public UsageAreaBinding(ConstraintLayout rootView, View sv, View bottomContainer, View image, View button, View recyclerView) {
        this.rootView = rootView;
        this.sv = sv;
        this.bottomContainer = bottomContainer;
        this.image = image;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UsageAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsageAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_region_selection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static UsageAreaBinding bind(View rootView) {
        View sv = ViewBindings.findChildViewById(rootView, R.id.sv);
        if (sv == null) {
            throw missing(rootView, R.id.sv);
        }
        View bottomContainer = ViewBindings.findChildViewById(rootView, R.id.bottom_container);
        if (bottomContainer == null) {
            throw missing(rootView, R.id.bottom_container);
        }
        View image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) {
            throw missing(rootView, R.id.image);
        }
        View button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) {
            throw missing(rootView, R.id.button);
        }
        View recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw missing(rootView, R.id.recycler_view);
        }
        return new UsageAreaBinding((ConstraintLayout) rootView, sv, bottomContainer, image, button, recyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
