package status2;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;
import nb.features.home.insurance.R;

/**
 * View binding of layout/insurance_subtly_loading.xml, the insurance widget's loading shimmer that
 * the home card container shows outside the widget's own layout; written by hand, in the shape of
 * databinding.SavingsSubtlyLoadingBinding (a ShimmerAnimation root holding shimmer_layout).
 */
public final class InsuranceSubtlyLoadingBinding implements ViewBinding {
    private final View rootView;
    public final ShimmerAnimation shimmerLayout;

    public InsuranceSubtlyLoadingBinding(View rootView, ShimmerAnimation shimmerLayout) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Looks up shimmer_layout under [rootView]; a missing one throws with its resource name. */
    public static InsuranceSubtlyLoadingBinding bind(View rootView) {
        ShimmerAnimation shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_layout);
        if (shimmerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.shimmer_layout));
        }
        return new InsuranceSubtlyLoadingBinding(rootView, shimmerLayout);
    }
}
