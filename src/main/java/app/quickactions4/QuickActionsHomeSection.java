/*
 * Home screen widget manager for quick actions. It passes all of its dependencies to
 * BaseWidgetManager and supplies only constant answers: product and widget type QUICK_ACTIONS,
 * permission always granted and enabled by default. Whenever a fragment is requested, it returns a
 * new QuickActionsFragment.
 */
package app.quickactions4;

import android.content.SharedPreferences;

import app.common.features.FeatureFlags;

import app.home.content.ProductType;

import app.home.widgets.BaseWidgetManager;

import app.personalization.SettingsEntry;

import app.personalization2.PersonalizationSettingsSource;

import app.remoteconfig.ItemStore;

import homescreen.HomeScreenUtils;

import nb.common.config.AppVariant;

import nb.features.home.view.HomeScreenEditView;

public final class QuickActionsHomeSection extends BaseWidgetManager {
    public QuickActionsHomeSection(FeatureFlags featureFlags, ItemStore itemStore, SharedPreferences sharedPreferences, PersonalizationSettingsSource personalizationSettingsSource, HomeScreenUtils homeScreenUtils, AppVariant appVariant) {
        super(featureFlags, itemStore, sharedPreferences, personalizationSettingsSource, homeScreenUtils, appVariant);
    }

    @Override // app.home.widgets.BaseWidgetManager
    public final HomeScreenEditView createFragment(boolean editMode) {
        return new QuickActionsFragment();
    }

    public final ProductType getProductType() {
        return ProductType.QUICK_ACTIONS;
    }

    @Override // app.home.widgets.ModuleDefinition
    public final SettingsEntry.WidgetType getWidgetType() {
        return SettingsEntry.WidgetType.QUICK_ACTIONS;
    }

    /** Quick actions need no product access, so every user may see them. */
    @Override // app.home.widgets.ModuleDefinition
    public final boolean hasPermissions() {
        return true;
    }

    /**
     * A constant true; none of the flags, preferences or variant passed to the constructor is
     * consulted here.
     */
    public final boolean isEnabledByDefault() {
        return true;
    }

    @Override // app.home.widgets.BaseWidgetManager
    public final HomeScreenEditView newWidgetFragment() {
        return new QuickActionsFragment();
    }
}
