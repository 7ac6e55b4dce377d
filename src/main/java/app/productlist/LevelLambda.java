package app.productlist;

import kotlin.Unit;

/**
 * Renders the product icon for the first constructor int.
 */
public final class LevelLambda implements kotlin.jvm.functions.Function2 {
    public final int LevelLambda;

    public LevelLambda(int i, int i2) {
        this.LevelLambda = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q0.i_2 composer = (Q0.i_2) obj;
        ((Integer) obj2).getClass();
        // Flags always come from the constant 1, not from the captured int.
        int updateChangedFlags = E5.b_2.j(1);
        ProductDetails.renderProductIcon(this.LevelLambda, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
