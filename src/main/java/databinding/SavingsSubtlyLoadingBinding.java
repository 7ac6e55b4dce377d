package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/savings_subtly_loading.xml, written by hand (no view-binding generator runs in this build). */
public final class SavingsSubtlyLoadingBinding implements ViewBinding {
    private final ShimmerAnimation rootView;
    public final ShimmerAnimation shimmerLayout;

    public SavingsSubtlyLoadingBinding(ShimmerAnimation rootView, ShimmerAnimation shimmerLayout) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public ShimmerAnimation getRoot() {
        return rootView;
    }

    public static SavingsSubtlyLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavingsSubtlyLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.savings_subtly_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SavingsSubtlyLoadingBinding bind(View rootView) {
        ShimmerAnimation shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_layout);
        if (shimmerLayout == null) {
            throw missing(rootView, R.id.shimmer_layout);
        }
        return new SavingsSubtlyLoadingBinding((ShimmerAnimation) rootView, shimmerLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
