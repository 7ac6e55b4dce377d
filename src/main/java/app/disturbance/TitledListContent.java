/*
 * Draws a titled group of subcategories. The title, a list, the variant, the feature flags, a
 * load-more callback and two composable slots are captured, and invoke passes them with the
 * composer and the flags to CategoryComposables.showSubCategories.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import nb.common.config.AppVariant;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

public final class TitledListContent implements Function2 {
    public final FeatureFlags featureFlags;
    public final int flag;
    public final ComposableLambda content;
    public final ComposableLambda extraContent;
    /**
     * onItemClick holds a raw List, and it is passed as the second argument of showSubCategories.
     */
    public final List onItemClick;
    public final Function1 onLoadMore;
    public final AppVariant setting;
    public final String title;

    public TitledListContent(String title, List onItemClick, AppVariant setting, FeatureFlags featureFlags, Function1 onLoadMore, ComposableLambda content, ComposableLambda extraContent, int flag) {
        this.title = title;
        this.onItemClick = onItemClick;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.onLoadMore = onLoadMore;
        this.content = content;
        this.extraContent = extraContent;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object icon, Object size) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) icon;
        ((Integer) size).intValue();
        // Bit 0 is set on the stored flag, so 0 becomes 1.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flag | 1);
        // Both slots are passed as Function2 references to the same ComposableLambda objects.
        Function2 content = this.content;
        Function2 extraContent = this.extraContent;
        CategoryComposables.showSubCategories(this.title, this.onItemClick, this.setting, this.featureFlags, this.onLoadMore, content, extraContent, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
