/*
 * Registers the product-card widget with the personalized home screen. All of its dependencies are
 * passed unchanged to AbstractPersonalizedWidget, and this class fixes the accounts-cards
 * category, the PRODUCT_CARD widget type and the CARD product category, and turns error tracking
 * on. It supplies a new ProductCardFragment as the widget view and narrows when the widget counts
 * as enabled.
 */
package app.productcard3

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.home.widgets.AbstractPersonalizedWidget
import homescreen.HomeScreenUtils
import io.reactivex.rxjava3.core.Maybe
import nb.common.config.AppVariant
import nb.features.home.view.HomeScreenEditView
import permissions.UserAuthorisationPermissions
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.payments.accounts.ProductCategory
import app.remoteconfig.ItemStore
import app.tink.TinkRepository
import app.personalization.SettingsEntry

class ProductCardHomeItem(
    featureFlags: FeatureFlags,
    itemStore: ItemStore,
    preferences: SharedPreferences,
    personalizationSettings: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    errorHandler: AppVariant,
    analyticsLogger: ProductService,
    productIdStore: TinkRepository,
    permissions: UserAuthorisationPermissions,
    rxBus: RxBus,
) : AbstractPersonalizedWidget(
    featureFlags,
    itemStore,
    preferences,
    personalizationSettings,
    homeScreenUtils,
    errorHandler,
    analyticsLogger,
    productIdStore,
    permissions,
    rxBus,
) {

    override val category: ProductType
        get() = ProductType.ACCOUNTS_CARDS

    override val widgetType: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.PRODUCT_CARD

    override val isErrorTrackingEnabled: Boolean
        get() = true

    override val productType: ProductCategory
        get() = ProductCategory.CARD

    override fun newWidgetFragment(): HomeScreenEditView = ProductCardFragment()

    /**
     * A true from observeEnabledOnce defers to the base rule, a false gives false without
     * consulting it, and an empty Maybe stays empty.
     */
    override fun observeEnabled(): Maybe<Boolean> = observeEnabledOnce().flatMap { isFtu ->
        if (isFtu) {
            super.observeEnabled()
        } else {
            Maybe.just(false)
        }
    }
}
