/*
 * Defers drawing one product item. It keeps the account, variant, feature flags, status and click
 * handler, and when called with a composer and a change mask it passes them to
 * CategoryComposables.showProductItem. Every field is final, so each invoke draws the same item.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import app.payments.accounts.Product;
import nb.common.config.AppVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ItemsLoader implements Function2 {
    public final boolean status;
    public final AppVariant setting;
    public final FeatureFlags featureFlags;
    public final Function1 onItemClick;
    public final Product account;

    /**
     * The constructor order matches the order in which showProductItem receives the values, with
     * status before onItemClick.
     */
    public ItemsLoader(Product account, AppVariant setting, FeatureFlags featureFlags, boolean status, Function1 onItemClick, int flags) {
        this.account = account;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.status = status;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object localCompositionProvider, Object changed) {
        // The first argument is the composer despite the local's name; a value of the wrong type
        // throws ClassCastException here.
        androidx.compose.runtime.Composer compositionLocalProvider = (androidx.compose.runtime.Composer) localCompositionProvider;
        ((Integer) changed).intValue();
        // ComposeUtils.updateChangedFlags always receives the constant 1 here. The local named scrollState is passed as
        // the flags argument.
        int scrollState = ComposeUtils.updateChangedFlags(1);
        CategoryComposables.showProductItem(this.account, this.setting, this.featureFlags, this.status, this.onItemClick, compositionLocalProvider, scrollState);
        return Unit.INSTANCE;
    }
}
