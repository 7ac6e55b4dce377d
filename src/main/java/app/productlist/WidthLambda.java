/*
 * Restart block that re-calls ProductIcon with a stored product and int, plus the caller's changed
 * mask with the force bit set.
 */
package app.productlist;

import app.payments.accounts.Product;
import kotlin.Unit;

public final class WidthLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Caller's changed mask, taken from the constructor's third argument, not its second.
     */
    public final int WidthLambda;

    /**
     * Int argument forwarded to ProductIcon, taken from the constructor's second argument.
     */
    public final int OnEdit;

    public final Product update;

    public WidthLambda(Product product, int i, int i2) {
        this.WidthLambda = i2;
        this.update = product;
        this.OnEdit = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.WidthLambda | 1);
        BalanceComposables.ProductIcon(this.update, this.OnEdit, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
