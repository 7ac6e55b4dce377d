/*
 * Presents the account product widget. It fixes the product category to ACCOUNT and, on each
 * loaded product, binds the balance, name and number to the AccountCardsView. Several public flags
 * are refreshed along the way. filterProducts returns its input unchanged and only recomputes
 * hasAlternative against the last shown product. A QuickTransferEvent delivered on the bus
 * triggers a product reload.
 */
package widget.account

import accounts.cards.widget.AccountCardsView
import accounts.widget.BaseWidgetPresenter
import accountformat.AccountNumberFormatter
import android.content.SharedPreferences
import app.accountinput.IbanValidator
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.concurrent.AppUtils
import app.loan.invoice.AccountType
import app.factories.NumberFormats
import finance.product.ProductRules
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import permissions.UserAuthorisationPermissions
import app.personalization.SettingsEntry
import app.product.ProductService
import app.products.CurrencyUtils
import app.tink.TinkRepository
import app.product2.TinkProduct
import transfer.QuickTransferEvent
import nb.common.config.AppVariant
import variants.VariantChecks
import java.math.BigDecimal

class AccountProductWidget(
    val variant: AppVariant,
    features: FeatureFlags,
    userAuthorisationPermissions: UserAuthorisationPermissions,
    sharedPreferences: SharedPreferences,
    productService: ProductService,
    tinkService: TinkRepository,
    val rxBus: RxBus,
) : BaseWidgetPresenter<AccountCardsView>(
    features,
    sharedPreferences,
    variant,
    SettingsEntry.WidgetType.PRODUCT_ACCOUNT,
    productService,
    tinkService,
    rxBus,
    userAuthorisationPermissions
) {

    /**
     * Built once and reused on every product load.
     */
    val ibanValidator = IbanValidator.Builder().build()
    /**
     * Recomputed on every load. It is true only when the product's view allows transfer and its
     * balance text is in the variant's default currency.
     */
    var isEligible = false
    /**
     * Updated only for lists of more than one product, so an empty or single-product list keeps
     * the previous value. For example, with lastSelectedId "A", [A, B] where both have flag 8
     * gives true, but if only A has it, false.
     */
    var hasAlternative = false
    /**
     * Lets filterProducts leave out the product currently shown.
     */
    var lastSelectedId: String? = null
    /** Whether the shown account is held at another bank (a Tink product); null until one has loaded. */
    var disposableUrlEnabled: Boolean? = null

    override fun getProductCategory() = ProductCategory.ACCOUNT

    override fun filterProducts(productList: List<Product>): List<Product> {
        if (productList.size > 1) {
            hasAlternative = productList.any { it.view?.hasFlag(8) ?: false && it.id != lastSelectedId }
        }
        return productList
    }

    override fun onProductLoaded(product: Product) {
        lastSelectedId = product.id
        disposableUrlEnabled = product is TinkProduct
        view.showEmptyState()
        isEligible = product.view?.canTransfer() ?: false && CurrencyUtils.isDefaultCurrency(product.balanceText, variant)
        // Without a balance, nothing is bound here. The section is also skipped for favourites
        // whose variant matches the set {0, 1}.
        if (product.balance != null) {
            if (!(product.isFavorite == true && VariantChecks.isAnyOf(variant, setOf(0, 1)))) {
                val hasAlert = ProductRules.hasLimitAlert(variant, product, false)
                val highlightedAmount: String?
                val pendingBalance: BigDecimal?
                if (hasAlert) {
                    pendingBalance = product.limit
                    val balance = product.balance
                    highlightedAmount = if (balance != null) {
                        NumberFormats.formatWithUnit(2, CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant), balance)
                    } else {
                        null
                    }
                } else {
                    pendingBalance = product.balance
                    highlightedAmount = null
                }
                view.bindBalance(
                    CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant),
                    product.balanceText,
                    highlightedAmount,
                    pendingBalance,
                    product.balance != null && product.balance!!.signum() == -1
                )
            }
        }

        view.setProductName(product)

        val favorite = product.isFavorite == true &&
            VariantChecks.isAnyOf(variant, setOf(0, 1))

        // A valid IBAN is formatted by the IBAN type for display, and anything else is shown raw.
        // Either way, the second argument is the raw number with non-breaking spaces.
        if (ibanValidator.validate(product.rawNumber)) {
            view.setProductCode(
                AccountNumberFormatter.formatByType(AccountType.IBAN, product.rawNumber),
                AppUtils.addNonBreakingSpaces(product.rawNumber),
                favorite
            )
        } else {
            view.setProductCode(
                product.rawNumber,
                AppUtils.addNonBreakingSpaces(product.rawNumber),
                favorite
            )
        }
    }

    @Subscribe
    fun onRefreshEvent(event: QuickTransferEvent) {
        // Any quick-transfer event reloads the product list, which then passes through
        // filterProducts and onProductLoaded again.
        loadProducts(true)
    }

}
