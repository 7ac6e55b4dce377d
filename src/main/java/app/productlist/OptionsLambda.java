/*
 * Restart block for renderProductDetails. It captures a product, an app variant, feature flags and
 * the caller's changed mask, then replays the call into the invoking Composer.
 */
package app.productlist;

import app.common.features.FeatureFlags;
import app.payments.accounts.Product;
import nb.common.config.AppVariant;
import kotlin.Unit;

public final class OptionsLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Caller's changed mask, which the constructor takes as its last argument.
     */
    public final int OptionsLambda;

    public final Product onResume;
    public final AppVariant onStop;
    public final FeatureFlags onStart;

    public OptionsLambda(Product product, AppVariant appVariant, FeatureFlags featureFlags, int i) {
        this.OptionsLambda = i;
        this.onResume = product;
        this.onStop = appVariant;
        this.onStart = featureFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 marks the replay as forced so it does not skip; the stored mask's other bits
        // pass through updateChangedFlags.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.OptionsLambda | 1);
        ProductDetails.renderProductDetails(this.onResume, this.onStop, this.onStart, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
