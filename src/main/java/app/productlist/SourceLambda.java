package app.productlist;

import kotlin.Unit;

/**
 * Renders the pie chart section for the captured source and enabled state.
 */
public final class SourceLambda implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;

    public final R4.s_2 source;

    public SourceLambda(R4.s_2 source, boolean z, int i) {
        this.source = source;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q0.i_2 composer = (Q0.i_2) obj;
        ((Integer) obj2).getClass();
        // Flags always come from the constant 1, not from any constructor argument.
        int updateChangedFlags = E5.b_2.j(1);
        BalanceComposables.PieChartSection(this.source, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
