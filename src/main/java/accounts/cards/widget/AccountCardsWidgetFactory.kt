/*
 * Home screen widget factory for the accounts-and-cards category. It decides whether the widget is
 * enabled, matches saved widget element ids to account products, and builds either a setup or
 * error fragment or a new ProductAccountWidget. Most of its collaborators are only handed on to
 * AbstractPersonalizedWidget.
 */
package accounts.cards.widget

import android.content.SharedPreferences
import android.os.Bundle
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.home.widgets.AbstractPersonalizedWidget
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.personalization.SettingsEntry.WidgetType
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.remoteconfig.ItemStore
import app.tink.TinkRepository
import com.cydalia.ncc.R as NccR
import F8.f_2
import homescreen.HomeScreenUtils
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.home.R as HomeR
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidgetSetupFragment
import permissions.UserAuthorisationPermissions

class AccountCardsWidgetFactory(
    featureFlags: FeatureFlags,
    abTestRemoteConfig: ItemStore,
    sharedPreferences: SharedPreferences,
    personalization: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    variant: AppVariant,
    productService: ProductService,
    tinkRepo: TinkRepository,
    permissions: UserAuthorisationPermissions,
    rxBus: RxBus,
) :
    AbstractPersonalizedWidget(
        featureFlags,
        abTestRemoteConfig,
        sharedPreferences,
        personalization,
        homeScreenUtils,
        variant,
        productService,
        tinkRepo,
        permissions,
        rxBus
    ) {
    /**
     * The superclass enablement check runs only when observeEnabledOnce emits true; for false the
     * result comes from the other branch, not from the superclass.
     */
    override fun observeEnabled(): io.reactivex.rxjava3.core.Maybe<Boolean> {
        return observeEnabledOnce().flatMap { ftuDone ->
            if (ftuDone)
                super.observeEnabled()
            else f_2.c(false)
        }
    }

    override val category: ProductType
        get() = ProductType.ACCOUNTS_CARDS
    override val widgetType: WidgetType
        get() = WidgetType.PRODUCT_ACCOUNT
    override val productType: ProductCategory
        get() = ProductCategory.ACCOUNT

    /**
     * Under variant code 2, ids are compared by their digits only, so a saved id like "AB-12 34"
     * matches a product id "12/34", since both become "1234". Null saved ids stay null and never
     * match. Other variants need an exact match.
     */
    override fun isInWidgetElementIds(widgetElementIds: Set<String?>, product: Product): Boolean {
        return if (variant.code() == 2) {
            widgetElementIds.map { it?.replace(Regex("\\D+"), "") }.contains(product.id.replace(Regex("\\D+"), ""))
        } else {
            widgetElementIds.contains(product.id)
        }
    }

    override fun isSupported(): Boolean = true

    /**
     * The setup fragment reads its title, subtitle, icon and error flag from these argument keys.
     * isError switches only the heading and the icon; the subtitle and widget type are the same in
     * both cases.
     */
    override fun createFragment(isError: Boolean): HomeScreenEditView {
        val widgetType: WidgetType = WidgetType.PRODUCT_ACCOUNT
        val title = if (isError) R.string.G_Error_Heading else R.string.MoneyTab_NoAccountsCards_Header
        val secondaryText = R.string.MoneyTab_NoAccountsCards_Secondary
        val icon = if (isError) NccR.drawable.ncc_error_large else HomeR.drawable.widget_info
        val fragment = HomeWidgetSetupFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("widget_type", widgetType)
            putInt("extra_title_res", title)
            putInt("extra_subtitle_res", secondaryText)
            putInt("extra_icon", icon)
            putBoolean("extra_is_error", isError)
        }
        return fragment
    }


    /**
     * Each call returns a fresh widget, which gets its account id from its own arguments.
     */
    override fun newWidgetFragment(): HomeScreenEditView {
        return ProductAccountWidget()
    }

}
