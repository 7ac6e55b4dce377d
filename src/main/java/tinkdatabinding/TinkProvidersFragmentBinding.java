package tinkdatabinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/tink_providers_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkProvidersFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View errorView;
    public final View recyclerView;
    public final View waitAnimation;

    public TinkProvidersFragmentBinding(FrameLayout rootView, View errorView, View recyclerView, View waitAnimation) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.waitAnimation = waitAnimation;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TinkProvidersFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TinkProvidersFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_providers_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TinkProvidersFragmentBinding bind(View rootView) {
        View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        View recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw missing(rootView, R.id.recycler_view);
        }
        View waitAnimation = ViewBindings.findChildViewById(rootView, R.id.wait_animation);
        if (waitAnimation == null) {
            throw missing(rootView, R.id.wait_animation);
        }
        return new TinkProvidersFragmentBinding((FrameLayout) rootView, errorView, recyclerView, waitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
