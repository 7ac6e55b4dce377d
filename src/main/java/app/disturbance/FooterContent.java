/*
 * Draws one account row for a TinkProduct. invoke casts its first argument to the composer and
 * forwards the product, the enabled and title flags, the variant, the feature flags and the click
 * handler to OtherBanksScreen.accountRow.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import app.product2.TinkProduct;
import nb.common.config.AppVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class FooterContent implements Function2 {
    public final boolean enabled;
    public final boolean showTitle;
    public final FeatureFlags featureFlags;
    public final Function1 onClick;
    public final TinkProduct product;
    public final AppVariant setting;

    public FooterContent(TinkProduct product, boolean enabled, boolean showTitle, AppVariant setting, FeatureFlags featureFlags, Function1 onClick, int flags) {
        this.product = product;
        this.enabled = enabled;
        this.showTitle = showTitle;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object setting, Object limit) {
        // The parameters named setting and limit carry the composer and the change mask. They
        // shadow the field names only inside this method, so the fields are read through this.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) setting;
        ((Integer) limit).intValue();
        // A fixed 9 goes to ComposeUtils.updateChangedFlags here rather than a stored value.
        int updatedFlags = ComposeUtils.updateChangedFlags(9);
        FeatureFlags currentPackage = this.featureFlags;
        Function1 objectInputStream = this.onClick;
        // accountRow takes the product first and the composer and flags last; the other arguments
        // keep the constructor's order.
        OtherBanksScreen.accountRow(this.product, this.enabled, this.showTitle, this.setting, currentPackage, objectInputStream, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
