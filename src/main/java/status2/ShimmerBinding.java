/*
 * View binding over two caller-supplied shimmer animation views, where the first constructor
 * argument becomes top and serves as the root.
 */
package status2;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

public final class ShimmerBinding implements ViewBinding {
    public final ShimmerAnimation bottomShimmer;
    public final ShimmerAnimation top;

    public ShimmerBinding(ShimmerAnimation shimmerAnimation, ShimmerAnimation shimmerAnimation2) {
        this.top = shimmerAnimation;
        this.bottomShimmer = shimmerAnimation2;
    }

    @Override
    public final View getRoot() {
        // The root is top, not bottomShimmer.
        return this.top;
    }
}
