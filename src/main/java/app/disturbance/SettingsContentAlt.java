/*
 * A smaller counterpart of SettingsContent that draws only the other-banks list. The content, an
 * action callback, an item callback, two display booleans, the variant and the feature flags go to
 * OtherBanksScreen.otherBanksList on each invoke, with flags derived from limit.
 */
package app.disturbance;

import app.common.features.FeatureFlags;
import app.products2.ProductListTinkData;
import nb.common.config.AppVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SettingsContentAlt implements Function2 {
    public final FeatureFlags featureFlags;
    public final Function1 onClickItem;
    public final boolean showIcons;
    public final boolean showLabels;
    public final ProductListTinkData content;
    public final Function2 onClickAction;
    public final AppVariant setting;
    public final int limit;

    public SettingsContentAlt(ProductListTinkData content, Function2 onClickAction, Function1 onClickItem, boolean showLabels, boolean showIcons, AppVariant setting, FeatureFlags featureFlags, int limit) {
        this.content = content;
        this.onClickAction = onClickAction;
        this.onClickItem = onClickItem;
        this.showLabels = showLabels;
        this.showIcons = showIcons;
        this.setting = setting;
        this.featureFlags = featureFlags;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object setting, Object limit) {
        // The composer comes in through the parameter named setting and the change mask through
        // limit. Both shadow fields, which is why the fields are read through this.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) setting;
        ((Integer) limit).intValue();
        // A limit of 2 becomes 3. Only this one flags int is passed, whereas SettingsContent
        // passes three trailing ints to otherBanksSection.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.limit | 1);
        AppVariant currentPackage = this.setting;
        FeatureFlags i18n = this.featureFlags;
        OtherBanksScreen.otherBanksList(this.content, this.onClickAction, this.onClickItem, this.showLabels, this.showIcons, currentPackage, i18n, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
