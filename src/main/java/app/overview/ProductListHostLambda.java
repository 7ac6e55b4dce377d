/*
 * Middle step of a three-step composable chain. ProductListWrapperLambda creates this lambda
 * inside a Koin context, and this lambda creates ProductListScreenLambda inside AppTheme. It
 * carries the same six captured values as the wrapper and passes them on unchanged, adding only
 * the State collected from the presenter's offers.
 */
package app.overview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.products2.ProductListTinkData;
import designsystem.AppThemeKt;
import products.state.FetchFailures;
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse;

/**
 * Obtains the selection from the presenter's offers flow and composes the screen inside
 * AppTheme.
 */
public final class ProductListHostLambda implements Function2 {
    public final FetchFailures filterState;
    public final boolean showBanner;
    public final BaseProductListFragment viewModel;
    public final List<GetProductsBySubCategoryUseCaseResponse> items;
    public final ProductListTinkData productState;
    public final boolean showHeader;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipped via skipToGroupEnd() only when the low two bits of the flags equal 2 and
        // getSkipping() returns true.
        if (((((Number) obj2).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // collectAsState subscribes this composition to the offers flow. The State object is
        // passed down, not its current value, so the read happens in ProductListScreenLambda, and
        // that scope is the one that recomposes when offers emit.
        State filterState = SnapshotStateKt.collectAsState(this.viewModel.getPresenter().getOffers(), null, composer, 0, 1);
        FetchFailures fetchFailures = this.filterState;
        boolean showBanner = this.showBanner;
        BaseProductListFragment baseProductListFragment = this.viewModel;
        List<GetProductsBySubCategoryUseCaseResponse> list = this.items;
        ProductListTinkData productListTinkData = this.productState;
        boolean showHeader = this.showHeader;
        // rememberComposableLambda keeps one lambda instance per call site across recompositions
        // and swaps in the fresh captures on each pass, so AppTheme receives a stable instance.
        AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-2042261243, true,
                new ProductListScreenLambda(baseProductListFragment, list, productListTinkData, showHeader, filterState, fetchFailures, showBanner), composer, 54), composer, 384);
        return Unit.INSTANCE;
    }

    /**
     * Constructor order: z is showHeader, fetchFailures fills filterState, and z2 is showBanner.
     */
    public ProductListHostLambda(BaseProductListFragment baseProductListFragment,
                                 List<GetProductsBySubCategoryUseCaseResponse> list,
                                 ProductListTinkData productListTinkData,
                                 boolean z,
                                 FetchFailures fetchFailures,
                                 boolean z2) {
        super();
        this.viewModel = baseProductListFragment;
        this.items = list;
        this.productState = productListTinkData;
        this.showHeader = z;
        this.filterState = fetchFailures;
        this.showBanner = z2;
    }
}
