/*
 * Restart block for ProductBalance. The constructor captures a product, an app variant, feature
 * flags, an index, an enabled flag and the caller's changed flags. Invoke passes the first five,
 * plus the changed flags with the force bit set, back to ProductBalance with the supplied
 * Composer.
 */
package app.productlist;

import app.common.features.FeatureFlags;
import app.payments.accounts.Product;
import nb.common.config.AppVariant;
import kotlin.Unit;

public final class ExtraLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Caller's changed mask, from the constructor's last argument and not a callback.
     */
    public final int OnTextChange;

    public final boolean enabled;

    public final int index;

    public final FeatureFlags WhenPressed;

    public final Product product;

    public final AppVariant onValueChanged;

    public ExtraLambda(Product product, AppVariant appVariant, FeatureFlags featureFlags, int i, boolean z, int i2) {
        this.product = product;
        this.onValueChanged = appVariant;
        this.WhenPressed = featureFlags;
        this.index = i;
        this.enabled = z;
        this.OnTextChange = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is only checked to be an Integer; bit 1 makes the re-run execute.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.OnTextChange | 1);
        BalanceComposables.ProductBalance(this.product, this.onValueChanged, this.WhenPressed, this.index, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
