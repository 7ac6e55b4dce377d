/*
 * Builds a product section for one subcategory. When invoked with a composer and a change mask, it
 * either skips an unchanged group or wraps a ProductListWidget in a composable lambda and passes
 * that lambda as the content of ContentSection.ProductWidget. The ProductListWidget is built from
 * the captured products, subcategory, slot, variant, feature flags, enabled flag and click
 * handler. Because composableLambda is keyed on the composer, one lambda instance is reused across
 * recompositions and only its block is replaced.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import app.payments.accounts.Product;
import app.payments.accounts.ProductSubCategory;
import nb.common.config.AppVariant;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Wraps a ProductListWidget inside a ProductWidget section. The widget receives the captured fields.
 */
public final class DetailsContent implements Function2 {
    public final List<Product> items;
    public final FeatureFlags featureFlags;
    public final boolean enabled;
    public final Function1<Product, Unit> onClick;
    public final ComposableLambda content;
    public final ProductSubCategory productSubCategory;
    public final AppVariant setting;

    public DetailsContent(ProductSubCategory productSubCategory, List<Product> items, ComposableLambda content, AppVariant setting, FeatureFlags featureFlags, boolean enabled, Function1<Product, Unit> onClick) {
        this.productSubCategory = productSubCategory;
        this.items = items;
        this.content = content;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object i18n) {
        androidx.compose.runtime.Composer featureFlags = (androidx.compose.runtime.Composer) composer;
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((((Number) i18n).intValue()) & 3) == 2) {
            androidx.compose.runtime.Composer composerHi = (androidx.compose.runtime.Composer) featureFlags;
            if (composerHi.getSkipping()) {
                composerHi.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Function2 listContainer = this.content;
        boolean onItemClick = this.enabled;
        Function1<Product, Unit> clearOnExpand = this.onClick;
        ProductSubCategory card = this.productSubCategory;
        List<Product> productList = this.items;
        AppVariant variant = this.setting;
        FeatureFlags features = this.featureFlags;
        // ProductWidget gets no modifier, false and the fixed masks 384 and 3. The widget's
        // constructor takes card and list first and the two callbacks last, which is not the field
        // order.
        ContentSection.ProductWidget(null, false,
                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(featureFlags, 1500429584, true,
                        new ProductListWidget(card, productList, listContainer, variant, features, onItemClick, clearOnExpand)), featureFlags, 384, 3);
        return Unit.INSTANCE;
    }
}
