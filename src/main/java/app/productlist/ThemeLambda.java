/*
 * Restart block that re-calls productNameText with a stored modifier and product, plus the
 * caller's changed and default masks, when Compose invokes it.
 */
package app.productlist;

import app.payments.accounts.Product;
import kotlin.Unit;

public final class ThemeLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Default-argument mask, passed raw as the last argument so defaulted parameters stay
     * defaulted.
     */
    public final int defaults;

    public final androidx.compose.ui.Modifier choice;

    public final Product onValueChanged;

    public final int changed;

    public ThemeLambda(androidx.compose.ui.Modifier modifier, Product product, int i, int i2) {
        this.choice = modifier;
        this.onValueChanged = product;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Only the changed mask gets the force bit; ORing in 1 makes the replay run.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Product product = this.onValueChanged;
        int i = this.defaults;
        ProductListItemsKt.productNameText(this.choice, product, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
