/*
 * Restart block that re-calls renderProductIcon with one stored int when Compose invokes it.
 */
package app.productlist;

import kotlin.Unit;

public final class LevelLambda implements kotlin.jvm.functions.Function2 {
    public final int LevelLambda;

    public LevelLambda(int i, int i2) {
        this.LevelLambda = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // No caller flags are kept, so the mask is only the force bit 1, and the re-run always
        // executes its body.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ProductDetails.renderProductIcon(this.LevelLambda, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
