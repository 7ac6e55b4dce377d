/*
 * Outermost composable lambda of the product list screen. When not skipped, it wraps a
 * ProductListHostLambda in rememberComposableLambda and runs it under
 * ComposeUtilsKt.ProvideKoinContext. That host then builds ProductListScreenLambda, which calls
 * renderProducts on the fragment. All six captured values pass down this chain unchanged.
 */
package app.overview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.products2.ProductListTinkData;
import app.compose.util.ComposeUtilsKt;
import products.state.FetchFailures;
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse;

public final class ProductListWrapperLambda implements Function2 {
    public final FetchFailures filterState;
    public final boolean showBanner;
    public final BaseProductListFragment viewModel;
    public final List<GetProductsBySubCategoryUseCaseResponse> items;
    public final ProductListTinkData productState;
    public final boolean showHeader;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // z records whether the low two bits of the flags equal 2. For flags 6, 6 & 3 = 2, so z is
        // true; for flags 1, the result is 1, so z is false and content always composes.
        boolean z = true;
        if ((((Number) obj2).intValue() & 3) != 2) {
            z = false;
        }
        // Content is composed unless z is true and getSkipping() returns true. Only in that case is
        // skipToGroupEnd() called instead.
        if (! z || ! composer.getSkipping()) {
            FetchFailures fetchFailures = this.filterState;
            boolean showBanner = this.showBanner;
            BaseProductListFragment baseProductListFragment = this.viewModel;
            List<GetProductsBySubCategoryUseCaseResponse> list = this.items;
            ProductListTinkData productListTinkData = this.productState;
            boolean showHeader = this.showHeader;

            // The remembered lambda is one instance per call site, and its captured values are
            // refreshed each time this branch runs.
            ComposableLambda productListHostImpl = ComposableLambdaKt.rememberComposableLambda(-466699813, true,

                    new ProductListHostLambda(baseProductListFragment, list, productListTinkData, showHeader, fetchFailures,
                            showBanner), composer, 54);

            ComposeUtilsKt.ProvideKoinContext((Function2) productListHostImpl, composer, 6);
            return Unit.INSTANCE;
        }

        // skipToGroupEnd keeps the group's earlier output and moves past it without composing
        // anything new.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    /**
     * Constructor order: z is showHeader, fetchFailures is filterState and z2 is showBanner, the
     * same shape as ProductListHostLambda.
     */
    public ProductListWrapperLambda(BaseProductListFragment baseProductListFragment,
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
