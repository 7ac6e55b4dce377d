/*
 * Restart block for renderProductCard that keeps a product, an app variant and the caller's
 * changed flags, and replays the call when Compose invokes it.
 */
package app.productlist;

import app.payments.accounts.Product;
import nb.common.config.AppVariant;
import kotlin.Unit;

public final class ConfigLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Caller's changed flags, taken from the constructor's last argument.
     */
    public final int ConfigLambda;

    public final Product DefaultLambda;
    public final AppVariant InnerLambda;

    public ConfigLambda(Product product, AppVariant appVariant, int i) {
        this.ConfigLambda = i;
        this.DefaultLambda = product;
        this.InnerLambda = appVariant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 forces the replayed call to run its body.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.ConfigLambda | 1);
        ProductCard.renderProductCard(this.DefaultLambda, this.InnerLambda, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
