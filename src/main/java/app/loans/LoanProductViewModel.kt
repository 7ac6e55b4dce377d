/*
 * Loan widget presenter that passes all its dependencies unchanged to BaseWidgetPresenter. It only
 * decides the product category and how a loaded product is shown.
 */
package app.loans

import accounts.widget.BaseWidgetPresenter
import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.loanapplication.LoanWidgetView
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.personalization.SettingsEntry
import app.product.ProductService
import app.tink.TinkRepository
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class LoanProductViewModel(
    featureFlags: FeatureFlags,
    preferences: SharedPreferences,
    variant: AppVariant,
    uiFeature: SettingsEntry.WidgetType,
    productService: ProductService,
    tinkRepository: TinkRepository,
    rxBus: RxBus,
    authorisationManager: UserAuthorisationPermissions
) : BaseWidgetPresenter<LoanWidgetView>(
    featureFlags,
    preferences,
    variant,
    uiFeature,
    productService,
    tinkRepository,
    rxBus,
    authorisationManager
) {

    /**
     * Supplies LOAN as this widget's product category.
     */
    override fun getProductCategory() = ProductCategory.LOAN

    override fun onProductLoaded(product: Product) {
        // For each loaded product the same view gets showEmpty first and then showLoan with that
        // product.
        view().apply {
            showEmpty()
            showLoan(product)
        }
    }
}
