/*
 * Configures a personalizable home-screen widget for the investments and savings category, handing
 * every constructor dependency straight to AbstractPersonalizedWidget. The base class's default
 * elements pass through WidgetElementMapper, so each one carries a SHA-256 hex form of its key.
 * The widget's own element stream is always empty. Both fragment factories build a fresh
 * SavingsMoneyTabFragment, and whether the widget is enabled is gated by the one-time check in
 * observeEnabled.
 */
package app.investments2

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.home.widgets.AbstractPersonalizedWidget
import app.payments.accounts.ProductCategory
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.products.ProductDisplay
import app.remoteconfig.ItemStore
import io.reactivex.rxjava3.core.Observable
import app.rx.base.CategoryQuery
import app.tink.TinkRepository
import nb.common.config.AppVariant
import nb.features.home.view.HomeScreenEditView
import func.throwing.ThrowingFunction
import homescreen.HomeScreenUtils
import permissions.UserAuthorisationPermissions

class InvestmentsSavingsHome(
    features: FeatureFlags,
    remoteConfigs: ItemStore,
    sharedPref: SharedPreferences,
    personalizationService: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    variant: AppVariant,
    productService: ProductService,
    tinkService: TinkRepository,
    permissions: UserAuthorisationPermissions,
    rxBus: RxBus
) : AbstractPersonalizedWidget(
    features,
    remoteConfigs,
    sharedPref,
    personalizationService,
    homeScreenUtils,
    variant,
    productService,
    tinkService,
    permissions,
    rxBus
) {

    override val category: ProductType get() {
        return ProductType.INVESTMENTS_SAVINGS
    }

    /**
     * Each default element from the base stream is rewritten one-to-one, and map keeps both their
     * order and their count.
     */
    override fun observeDefaultElements(): Observable<SettingsEntry> {
        return super.observeDefaultElements().map(
            WidgetElementMapper
        )
    }

    override val widgetType: SettingsEntry.WidgetType get() {
        return SettingsEntry.WidgetType.INVESTMENTS
    }

    override fun newWidgetFragment(): HomeScreenEditView =
        SavingsMoneyTabFragment()

    /**
     * editMode is ignored, so edit and normal mode get the same fragment type as
     * newWidgetFragment.
     */
    override fun createFragment(editMode: Boolean): HomeScreenEditView =
        SavingsMoneyTabFragment()

    override fun isSupported(): Boolean = true

    /**
     * Completes at once without emitting, so this widget adds no elements of its own beyond the
     * mapped defaults.
     */
    override fun observeWidgetElements(): Observable<SettingsEntry> =
        Observable.empty()

    // Replaces the element key with its hashed form; a missing key stays missing.
    object WidgetElementMapper :
        io.reactivex.rxjava3.functions.Function<SettingsEntry, SettingsEntry> {
        override fun apply(widgetElement: SettingsEntry): SettingsEntry {
            return widgetElement.withHashedKey(
                widgetElement.key?.let {
                    // sha256Hex runs only for a non-null key; a null key passes null on to
                    // withHashedKey.
                    ProductDisplay.sha256Hex(it)
                }
            )
        }
    }

    // Only first-time users get the default enabled state; everyone else sees it disabled.
    override fun observeEnabled(): CategoryQuery<Boolean> =
        observeEnabledOnce().flatMap { isFtu ->
            if (isFtu) super.observeEnabled() else CategoryQuery.just(false)
        }

    override val productType: ProductCategory = ProductCategory.CUSTODY
}
