package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/shimmer.xml, written by hand (no view-binding generator runs in this build). */
public final class ShimmerBinding implements ViewBinding {
    private final ShimmerAnimation rootView;
    public final ShimmerAnimation animation;
    public final View waitLineOne;

    public ShimmerBinding(ShimmerAnimation rootView, ShimmerAnimation animation, View waitLineOne) {
        this.rootView = rootView;
        this.animation = animation;
        this.waitLineOne = waitLineOne;
    }

    @Override
    public ShimmerAnimation getRoot() {
        return rootView;
    }

    public static ShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ShimmerBinding bind(View rootView) {
        ShimmerAnimation animation = ViewBindings.findChildViewById(rootView, R.id.animation);
        if (animation == null) {
            throw missing(rootView, R.id.animation);
        }
        View waitLineOne = ViewBindings.findChildViewById(rootView, R.id.wait_line_one);
        if (waitLineOne == null) {
            throw missing(rootView, R.id.wait_line_one);
        }
        return new ShimmerBinding((ShimmerAnimation) rootView, animation, waitLineOne);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
