/*
 * Holds one product subcategory and, when invoked with a composer, draws that subcategory's header
 * through CategoryComposables.showSubCategoryHeader.
 */
package app.disturbance;

import app.payments.accounts.ProductSubCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class PageLoader implements Function2 {
    public final ProductSubCategory productSubCategory;

    /**
     * The subcategory is stored exactly as given; this constructor does not reject null.
     */
    public PageLoader(ProductSubCategory subCategory, int flags) {
        this.productSubCategory = subCategory;
    }

    @Override
    public final Object invoke(Object localCompositionProvider, Object changed) {
        // The composer arrives in the parameter named localCompositionProvider; an argument that
        // is not a Composer throws ClassCastException.
        androidx.compose.runtime.Composer compositionLocalProvider = (androidx.compose.runtime.Composer) localCompositionProvider;
        ((Integer) changed).intValue();
        // scrollState holds the result of ComposeUtils.updateChangedFlags(1), which is passed as the flags argument.
        int scrollState = ComposeUtils.updateChangedFlags(1);
        CategoryComposables.showSubCategoryHeader(this.productSubCategory, compositionLocalProvider, scrollState);
        return Unit.INSTANCE;
    }
}
