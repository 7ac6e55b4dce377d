package app.accounts

import accounts.view.ProductActionsView
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.payments.accounts.Product
import app.product.ProductService
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions
import presentation.BasePresenter

/**
 * Drives the action buttons of one account: [product] is set when the account has loaded (see
 * CallbackAdapter kind 1, which also builds the buttons), and the button clicks (the click
 * functions beside this class) open the matching screen on the view.
 */
class ProductPresenter(
    val productService: ProductService,
    featureFlags: FeatureFlags,
    val variant: AppVariant,
    val userPermissions: UserAuthorisationPermissions,
    val rxBus: RxBus
) : BasePresenter<ProductActionsView>() {

    val features: FeatureFlags = featureFlags

    /** The account the buttons act on; set before any button is shown. */
    lateinit var product: Product

    val disposables = G8.a_2()

    override fun destroy() = disposables.e()

    fun onFlexiRedemptionClicked() = productPresenter_flexiRedemptionClick(this)

    fun onSwishClicked() {
        view.openSwish()
    }

    companion object {
        /**
         * Opens the payment form for the presenter's account with the embedded scanner launched
         * straight away.
         */
        @JvmStatic
        fun handleScanClick(presenter: ProductPresenter) {
            presenter.view.openPayment(presenter.product.id, true)
        }
    }
}
