/*
 * Snapshots all arguments for one renderProducts call on the account fragment and replays it as a
 * composable lambda. The constructor stores items, product state, selected ids, display and
 * loading flags, four callbacks, a FetchFailures value and a composable slot. Each invoke hands
 * them back with the Composer it receives.
 */
package app.overview;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.products2.ProductListTinkData;
import nb.features.mmf.view.AccountProductListOverviewFragment;
import products.state.FetchFailures;

public final class AccountProductListContentLambda implements Function2 {
    public final AccountProductListOverviewFragment fragment;
    public final ArrayList selectedIds;
    public final boolean showFilter;
    public final boolean showBanner;
    public final Function1 onItemClick;
    public final Function2 content;
    public final Function1 onBack;
    public final Function0 onRefresh;
    public final boolean isLoading;
    public final FetchFailures filterState;
    /**
     * Kept as the concrete ComposableLambdaImpl and cast to Function2 only where it is passed on.
     */
    public final ComposableLambdaImpl contentSlot;
    public final List items;
    public final boolean showHeader;
    public final ProductListTinkData productState;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number; it is read and ignored, and updateChangedFlags(1)
        // supplies the changed flags.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        Function2 function2 = this.content;
        FetchFailures fetchFailures = this.filterState;
        ArrayList arrayList = this.selectedIds;
        ComposableLambdaImpl composableLambda = this.contentSlot;
        // Arguments go by position, so this order must match renderProducts: items, productState,
        // showHeader, selectedIds, showFilter, showBanner, onItemClick, content, onBack,
        // onRefresh, isLoading, filterState, then the slot; the trailing 0 fills the last int.
        this.fragment.renderProducts(items, productState, showHeader, arrayList, showFilter, showBanner, onItemClick, function2, onBack, onRefresh, isLoading, fetchFailures, (Function2) composableLambda, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }

    /**
     * Constructor order differs from field order, and the trailing int i is not stored.
     */
    public AccountProductListContentLambda(AccountProductListOverviewFragment accountProductListOverviewFragment, List list, ProductListTinkData productListTinkData, boolean z, ArrayList arrayList, boolean z2, boolean z3, Function1 function1, Function2 function2, Function1 function12, Function0 function0, boolean z4, FetchFailures fetchFailures, ComposableLambdaImpl composableLambda, int i) {
        super();
        this.fragment = accountProductListOverviewFragment;
        this.items = list;
        this.productState = productListTinkData;
        this.showHeader = z;
        this.selectedIds = arrayList;
        this.showFilter = z2;
        this.showBanner = z3;
        this.onItemClick = function1;
        this.content = function2;
        this.onBack = function12;
        this.onRefresh = function0;
        this.isLoading = z4;
        this.filterState = fetchFailures;
        this.contentSlot = composableLambda;
    }
}
