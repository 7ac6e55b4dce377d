/*
 * View binding over two ShimmerAnimation views where the first is also the root from getRoot,
 * while the second is reachable only through its own field.
 */
package rows;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import faq.model.common.uitoolkit.widget.ShimmerAnimation;

public final class ShimmerPairBinding implements ViewBinding {
    public final ShimmerAnimation firstShimmer;
    public final ShimmerAnimation secondShimmer;

    public ShimmerPairBinding(ShimmerAnimation firstShimmer, ShimmerAnimation secondShimmer) {
        this.firstShimmer = firstShimmer;
        this.secondShimmer = secondShimmer;
    }

    @Override
    public final View getRoot() {
        return this.firstShimmer;
    }
}
