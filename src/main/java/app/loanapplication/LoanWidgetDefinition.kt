/*
 * Plugs the loan product into the personalized home-screen widget framework by passing every
 * dependency to the base class and supplying fixed loan values: the LOANS category, the
 * PRODUCT_LOAN widget type and the LOAN product category. newWidgetFragment yields the live
 * LoanWidgetFragment, while createFragment builds a setup fragment whose arguments choose error or
 * no-loans texts and icon. hasPermissions gates the widget on the Tink-secondary check.
 */
package app.loanapplication

import app.bank.logo.ProductHelpers
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.content.ProductType
import app.home.widgets.AbstractPersonalizedWidget
import app.payments.accounts.ProductCategory
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.remoteconfig.ItemStore
import app.tink.TinkRepository
import homescreen.HomeScreenUtils
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.home.HomeResources
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidgetSetupFragment
import permissions.UserAuthorisationPermissions
import android.content.SharedPreferences
import android.os.Bundle
import com.cydalia.ncc.R as NccResources

/**
 * Adds no state of its own; every constructor argument goes unchanged to
 * AbstractPersonalizedWidget, whose fields (features, permissions, variant) the overrides below
 * read.
 */
class LoanWidgetDefinition(
    features: FeatureFlags,
    itemStore: ItemStore,
    preferences: SharedPreferences,
    settingsSource: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    config: AppVariant,
    productService: ProductService,
    tinkService: TinkRepository,
    permissions: UserAuthorisationPermissions,
    rxBus: RxBus,
) : AbstractPersonalizedWidget(
    features,
    itemStore,
    preferences,
    settingsSource,
    homeScreenUtils,
    config,
    productService,
    tinkService,
    permissions,
    rxBus
) {

    override val category: ProductType
        get() = ProductType.LOANS

    override val widgetType: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.PRODUCT_LOAN

    override fun newWidgetFragment(): HomeScreenEditView {
        return LoanWidgetFragment()
    }

    override fun createFragment(isError: Boolean): HomeScreenEditView {
        val type = SettingsEntry.WidgetType.PRODUCT_LOAN
        // Only the heading and icon depend on isError; the subtitle is the no-loans text in both
        // cases, e.g. isError = true gives the error heading and large error icon above that same
        // subtitle.
        val title = if (isError) R.string.G_Error_Heading else R.string.MoneyTab_NoLoans_Header
        val subtitle = R.string.MoneyTab_NoLoans_Secondary
        val icon = if (isError) NccResources.drawable.ncc_error_large else HomeResources.drawable.widget_info
        val fragment = HomeWidgetSetupFragment()
        val bundle = Bundle()
        // The widget type is stored as a Serializable enum under "widget_type", next to int
        // resource ids and the error flag under the "extra_" keys.
        bundle.putSerializable("widget_type", type)
        bundle.putInt("extra_title_res", title)
        bundle.putInt("extra_subtitle_res", subtitle)
        bundle.putInt("extra_icon", icon)
        bundle.putBoolean("extra_is_error", isError)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Uses the inherited features, permissions and variant, so the answer follows whatever the
     * base class was built with.
     */
    override fun hasPermissions(): Boolean {
        return ProductHelpers.isTinkSecondaryEnabled(features, permissions, variant)
    }

    override val productType: ProductCategory
        get() = ProductCategory.LOAN

    override fun observeEnabled(): F8.f_2<Boolean> {
        return F8.f_2.c(false)
    }

    override val isEditable: Boolean
        get() = true
}
