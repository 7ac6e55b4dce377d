/*
 * Restart block that re-calls PieChartSection with a stored chart data set and an enabled flag
 * when Compose invokes it.
 */
package app.productlist;

import com.github.mikephil.charting.data.PieData;

import kotlin.Unit;

public final class SourceLambda implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;

    public final PieData source;

    public SourceLambda(PieData source, boolean z, int i) {
        this.source = source;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // No caller mask is stored, so only the force bit 1 is passed and the section always
        // re-executes.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        BalanceComposables.PieChartSection(this.source, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
