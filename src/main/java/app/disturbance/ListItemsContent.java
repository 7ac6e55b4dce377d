/*
 * Defers drawing a product list for one subcategory. invoke receives the composer, sets bit 0 of
 * the stored limit, and passes the list, subcategory, enabled flag, variant, feature flags, toggle
 * callback and previousFilter slot to CategoryComposables.showProductList.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import app.payments.accounts.ProductSubCategory;
import nb.common.config.AppVariant;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ListItemsContent implements Function2 {
    public final boolean enabled;
    public final FeatureFlags featureFlags;
    public final ComposableLambda previousFilter;
    public final Function1 onToggleState;
    /**
     * The list is raw, so no element type is checked here; the caller must supply elements that
     * suit showProductList.
     */
    public final List productList;
    public final ProductSubCategory productSubCategory;
    public final AppVariant setting;
    public final int limit;

    public ListItemsContent(List productList, ProductSubCategory productSubCategory, boolean enabled, AppVariant setting, FeatureFlags featureFlags, Function1 onToggleState, ComposableLambda previousFilter, int limit) {
        this.productList = productList;
        this.productSubCategory = productSubCategory;
        this.enabled = enabled;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.onToggleState = onToggleState;
        this.previousFilter = previousFilter;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object currentState, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) currentState;
        ((Integer) changed).intValue();
        // A stored limit of 8 becomes 9 before ComposeUtils.updateChangedFlags, and a limit that
        // is already odd passes through unchanged.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.limit | 1);
        AppVariant currentPackage = this.setting;
        // The ComposableLambda is only widened to Function2 for the call; the same object is
        // passed on.
        Function2 previousFilter = this.previousFilter;
        CategoryComposables.showProductList(this.productList, this.productSubCategory, this.enabled, currentPackage, this.featureFlags, this.onToggleState, previousFilter, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
