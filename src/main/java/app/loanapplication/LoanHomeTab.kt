/*
 * Registers the loan application widget type with the personalized home screen: it fixes the
 * widget type, product category and product type, gates availability on loan rules and hands out
 * LoanApplicationFragment instances. All constructor arguments pass unchanged to
 * AbstractPersonalizedWidget, which supplies remoteConfigs and variant.
 */
package app.loanapplication

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.home.widgets.AbstractPersonalizedWidget
import app.payments.accounts.ProductCategory
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.portfolio.LoanRules
import app.product.ProductService
import app.remoteconfig.ItemStore
import app.tink.TinkRepository
import homescreen.HomeScreenUtils
import nb.common.config.AppVariant
import nb.features.home.view.HomeScreenEditView
import permissions.UserAuthorisationPermissions

/**
 * Loan application home tab.
 */
class LoanHomeTab(
    featureFlags: FeatureFlags,
    itemStore: ItemStore,
    preferences: SharedPreferences,
    personalizationSettingsSource: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    appVariant: AppVariant,
    productService: ProductService,
    tinkRepository: TinkRepository,
    permissions: UserAuthorisationPermissions,
    rxBus: RxBus
) : AbstractPersonalizedWidget(
    featureFlags,
    itemStore,
    preferences,
    personalizationSettingsSource,
    homeScreenUtils,
    appVariant,
    productService,
    tinkRepository,
    permissions,
    rxBus
) {
    /**
     * Same widget type that LoanApplicationFragment reports as its pickerOptions.
     */
    override val widgetType: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.LOAN_APPLICATION
    override val productType: ProductCategory
        get() = ProductCategory.LOAN
    override val category: ProductType
        get() = ProductType.LOANS
    /**
     * Checked again on every read, using the inherited remote configs and app variant.
     */
    override val isAvailable: Boolean
        get() = LoanRules.isLoanApplicationEnabled(remoteConfigs, variant)

    override fun observeEnabled(): F8.f_2<Boolean>
        = F8.f_2.c(false)

    override fun newWidgetFragment(): HomeScreenEditView {
        // A new fragment on each call and without arguments, so its "product_id" argument must be
        // set before the fragment's view is created.
        return LoanApplicationFragment()
    }
}
