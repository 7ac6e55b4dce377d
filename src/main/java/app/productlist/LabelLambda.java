/*
 * Restart block that re-calls hintText with a stored string and the caller's changed flags when
 * Compose invokes it with a Composer.
 */
package app.productlist;

import kotlin.Unit;

public final class LabelLambda implements kotlin.jvm.functions.Function2 {
    public final String LabelLambda;

    /**
     * Caller's changed mask; invoke sets bit 1 on it so the re-run is forced.
     */
    public final int onValueChanged;

    public LabelLambda(String str, int i) {
        this.LabelLambda = str;
        this.onValueChanged = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.onValueChanged | 1);
        ProductListItemsKt.hintText(this.LabelLambda, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
