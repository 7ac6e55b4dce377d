/*
 * Replays one renderOffers call on the captured fragment as a composable lambda. The constructor
 * snapshots items, three booleans and a refresh callback, and each invoke forwards them with the
 * Composer it receives.
 */
package app.overview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import nb.features.mmf.view.AccountProductListOverviewFragment;

public final class AccountProductListActionLambda implements Function2 {

    public final AccountProductListOverviewFragment fragment;

    public final boolean showFilter;

    public final boolean isLoading;

    public final Function0 onRefresh;

    public final List items;

    public final boolean showHeader;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer_view = (Composer) obj;
        ((Number) obj2).intValue();
        // The incoming flags Number is read and then dropped; updateChangedFlags(1) supplies the
        // changed flags passed to renderOffers.
        this.fragment.renderOffers(items, showHeader, showFilter, isLoading, onRefresh, composer_view, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public AccountProductListActionLambda(
            AccountProductListOverviewFragment accountProductListOverviewFragment,
            List list,
            boolean z,
            boolean z2,
            boolean z3,
            Function0 function0,
            int i
    ) {
        super();
        this.fragment = accountProductListOverviewFragment;
        this.items = list;
        // Arguments map by position: z is showHeader, z2 is showFilter, z3 is isLoading, and the
        // trailing int is not kept.
        this.showHeader = z;
        this.showFilter = z2;
        this.isLoading = z3;
        this.onRefresh = function0;
    }
}
