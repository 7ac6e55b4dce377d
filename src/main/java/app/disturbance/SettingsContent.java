/*
 * Draws the full other-banks section. The constructor captures the Tink product data, three
 * callbacks, five display booleans, the app variant, the feature flags and a limit. invoke
 * forwards everything except limit to OtherBanksScreen.otherBanksSection in constructor order,
 * followed by the composer, the flags derived from limit and two zero masks. Nothing except the
 * flags is computed, so the same fields always produce the same call.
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

public final class SettingsContent implements Function2 {
    public final FeatureFlags featureFlags;
    public final Function0 onClick;
    public final boolean showActions;
    public final boolean enabled;
    public final boolean showIcons;
    public final boolean showLabels;
    public final boolean showExtras;
    public final ProductListTinkData content;
    public final Function1 onClickLabel;
    public final Function2 onClickAction;
    public final AppVariant setting;
    public final int limit;

    /**
     * With twelve parameters, five of them adjacent booleans, this constructor is easy to
     * misorder. Keep it aligned with the field list and with otherBanksSection's parameter order.
     */
    public SettingsContent(ProductListTinkData content, Function2 onClickAction, Function1 onClickLabel, Function0 onClick, boolean showActions, boolean showLabels, boolean showIcons, boolean enabled, boolean showExtras, AppVariant setting, FeatureFlags featureFlags, int limit) {
        this.content = content;
        this.onClickAction = onClickAction;
        this.onClickLabel = onClickLabel;
        this.onClick = onClick;
        this.showActions = showActions;
        this.showLabels = showLabels;
        this.showIcons = showIcons;
        this.enabled = enabled;
        this.showExtras = showExtras;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object setting, Object limit) {
        // The parameters setting and limit hold the composer and the change mask, so the fields
        // with those names are read through this.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) setting;
        ((Integer) limit).intValue();
        // For example, a limit of 16 becomes 17 before ComposeUtils.updateChangedFlags, and the
        // result fills the first changed mask.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.limit | 1);
        AppVariant currentPackage = this.setting;
        FeatureFlags i18n = this.featureFlags;
        // Five booleans are passed by position: showActions, showLabels, showIcons, enabled,
        // showExtras. Swapping two of them still compiles.
        // otherBanksSection's 11 parameters take two changed masks (10 per int) and a defaults mask: the second
        // mask (the last parameter's bits) and the defaults are 0, every argument is given.
        OtherBanksScreen.otherBanksSection(this.content, this.onClickAction, this.onClickLabel, this.onClick, this.showActions, this.showLabels, this.showIcons, this.enabled, this.showExtras, currentPackage, i18n, composer, updatedFlags, 0, 0);
        return Unit.INSTANCE;
    }
}
