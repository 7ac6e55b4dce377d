/*
 * Draws the other-banks list with its header. The Tink product data, a logged-in callback, two
 * click callbacks, three display toggles, the variant and the feature flags are captured at
 * construction. Each invoke passes them in the same order to
 * OtherBanksScreen.otherBanksWithHeader. limit is not forwarded as a value of its own; it only
 * feeds the flags computation.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import app.products2.ProductListTinkData;
import nb.common.config.AppVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListContent implements Function2 {
    public final FeatureFlags featureFlags;
    public final boolean showActions;
    public final boolean showIcons;
    public final boolean showLabels;
    public final ProductListTinkData content;
    public final Function0 onItemClick;
    public final Function1 onClick;
    public final Function2 onLoggedIn;
    public final AppVariant setting;
    public final int limit;

    public ListContent(ProductListTinkData content, Function2 onLoggedIn, Function0 onItemClick, Function1 onClick, boolean showActions, boolean showLabels, boolean showIcons, AppVariant setting, FeatureFlags featureFlags, int limit) {
        this.content = content;
        this.onLoggedIn = onLoggedIn;
        this.onItemClick = onItemClick;
        this.onClick = onClick;
        this.showActions = showActions;
        this.showLabels = showLabels;
        this.showIcons = showIcons;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object setting, Object limit) {
        // The parameter named setting is the composer and the one named limit is the change mask,
        // so the fields with those names must be read through this.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) setting;
        ((Integer) limit).intValue();
        // Bit 0 is set on the stored limit before the call, so 0 becomes 1 and 6 becomes 7.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.limit | 1);
        AppVariant currentPackage = this.setting;
        FeatureFlags i18n = this.featureFlags;
        OtherBanksScreen.otherBanksWithHeader(this.content, this.onLoggedIn, this.onItemClick, this.onClick, this.showActions, this.showLabels, this.showIcons, currentPackage, i18n, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
