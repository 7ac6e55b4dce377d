/*
 * Supplies the insurance widget for the personalized home screen by filling in the category,
 * widget type and product category the base widget expects. With the INSURANCE_EDIT_WIDGET flag
 * on, the enabled state comes from the base class after a first-use check, and the default
 * elements are left out. With the flag off, the enabled state is empty and the default elements
 * are used. An insurance fragment is offered only when the variant's level is non-zero and it is
 * not restricted.
 */
package app.actions2

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.home.widgets.AbstractPersonalizedWidget
import homescreen.HomeScreenUtils
import app.payments.accounts.ProductCategory
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.remoteconfig.ItemStore
import io.reactivex.rxjava3.core.Observable
import app.rx.CategoryQuery
import app.tink.TinkRepository
import app.personalization.SettingsEntry
import nb.features.home.view.HomeWidget
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.home.view.HomeScreenEditView
import permissions.UserAuthorisationPermissions

class InsurancePersonalizationWidget(
    features: FeatureFlags,
    service: ItemStore,
    sharedPref: SharedPreferences,
    productList: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    variant2: AppVariant,
    productService: ProductService,
    tink: TinkRepository,
    permissions: UserAuthorisationPermissions,
    bus: RxBus,
) : AbstractPersonalizedWidget(
    features, service, sharedPref, productList, homeScreenUtils, variant2, productService, tink, permissions, bus
) {

    override val category = ProductType.INSURANCE

    override val widgetType = SettingsEntry.WidgetType.INSURANCE

    override val productType = ProductCategory.INSURANCE

    override fun observeEnabled(): CategoryQuery<Boolean> {
        if (features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
            // observeEnabledOnce gives isFtu. The base class's enabled stream is used when either
            // isFtu or the stored first-use flag is true; that flag reads true when it was never
            // written. Otherwise a single false is emitted.
            return observeEnabledOnce()
                .flatMap { isFtu ->
                    val insuranceFtu = sharedPref.getBoolean("insurance_personalization_service_first_use", true)
                    if (isFtu || insuranceFtu) super.observeEnabled() else CategoryQuery.just(false)
                }
        }
        // With the flag off, the query is empty and carries no enabled value.
        return CategoryQuery.empty()
    }


    override fun observeWidgetElements(): Observable<SettingsEntry> {
        // The default elements are observed only when the edit-widget flag is off.
        return if (features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) Observable.empty() else observeDefaultElements()
    }

    override fun observeWidgetFragments(): Observable<HomeScreenEditView> {
        // The fragment stream is built once per call; if the variant check fails, nothing is
        // emitted.
        return if (isWidgetEnabled()) Observable.just(InsuranceWidgetFragment()) else Observable.empty()
    }

    fun isWidgetEnabled(): Boolean {
        // Both conditions must hold: a level of 0 or a restricted variant hides the widget.
        return variant.level() != 0 && !variant.isRestricted
    }

    /**
     * Unlike observeWidgetFragments, this builds a fragment without checking the variant.
     */
    override fun newWidgetFragment(): HomeScreenEditView = InsuranceWidgetFragment()

    override fun hasPermissions() = false

}
