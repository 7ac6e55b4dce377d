package app.widget.autoremoval

import accounts.widget.BaseWidgetPresenter
import android.content.SharedPreferences
import app.callbacks6.Callback
import app.callbacks6.ConditionRule
import app.callbacks6.Facts
import app.callbacks6.Filter2
import app.callbacks6.RuleAction
import app.callbacks6.RuleSet
import app.card2.CardProduct
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.concurrent.AppUtils
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.personalization.SettingsEntry
import app.product.ProductService
import app.product2.TinkProduct
import app.productcard3.ProductCardView
import app.products.CurrencyUtils
import app.tink.TinkRepository
import homescreen.HomeScreenUtils
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions

class ProductCardWidget(
        private val variant: AppVariant,
        private val features: FeatureFlags,
        sharedPreferences: SharedPreferences,
        productService: ProductService,
        tinkService: TinkRepository,
        rxBus: RxBus,
        permissions: UserAuthorisationPermissions,
        val homeScreenUtils: HomeScreenUtils
) : BaseWidgetPresenter<ProductCardView>(
        features,
        sharedPreferences,
        variant,
        SettingsEntry.WidgetType.PRODUCT_CARD,
        productService,
        tinkService,
        rxBus,
        permissions
) {

    /**
     * Read once at construction, while onWidgetUpdated checks the flag again; facts stay empty if
     * the two disagree.
     */
    private val autoRemoveEnabled: Boolean = features.isEnabled(FeatureFlag.AUTO_REMOVE_FAULTY_WIDGETS)

    /**
     * Whether the shown card is held at another bank (a Tink product); null until a product has
     * loaded, so a tap before that opens nothing.
     */
    var externalState: Boolean? = null

    /** The id of the card this widget shows. */
    fun product(): String = productId

    /**
     * A tap on the card: opens its page, or the Tink product overview for an external card (the
     * view's showError navigates), once the card has loaded.
     */
    fun onProductClicked() {
        externalState?.let { view.showError(product(), it) }
    }

    override fun getProductCategory(): ProductCategory = ProductCategory.CARD

    override fun onWidgetUpdated() {
        if (features.isEnabled(FeatureFlag.AUTO_REMOVE_FAULTY_WIDGETS)) {
            val config = RuleSet()
            val rules = sortedSetOf<Callback>(
                    ConditionRule(
                            "auto_removal",
                            mutableListOf<Filter2>(
                                    AccountReadyCondition(this),
                                    RepeatedErrorCondition(this)
                            ),
                            mutableListOf<RuleAction>(
                                    BlockWidgetAction(this)
                            )
                    )
            )
            config.rules = rules
            // One entry keyed by product id or widget type name, holding the epoch-day strings of
            // recorded errors.
            val facts = Facts(
                    if (!autoRemoveEnabled) {
                        emptyMap()
                    } else {
                        // errors are stored per product, or per widget type when there is no product
                        val name = if (productId.isBlank()) widgetType.name else productId
                        // The fallback covers getStringSet returning null.
                        val errors = sharedPreferences.getStringSet("widget_errors_$name", emptySet())
                        mapOf(name to (errors ?: emptySet()))
                    }
            )
            // With empty facts no rule is evaluated, so nothing can be blocked.
            if (rules.isNotEmpty() && facts.entries.isNotEmpty()) {
                for (rule in config.rules) {
                    // Catches everything, including a failed cast inside a condition.
                    try {
                        if (rule.evaluate(facts)) {
                            rule.execute()
                        }
                    } catch (e: Throwable) {
                        // a failing rule does not stop the remaining ones
                    }
                }
            }
        }
    }

    /**
     * Follows the flag value captured at construction.
     */
    override fun isErrorTrackingEnabled() = autoRemoveEnabled

    override fun onProductLoaded(product: Product) {
        externalState = product is TinkProduct
        val num = product.rawNumber
        // Non-breaking spaces keep the number from wrapping mid-way.
        val lbl = AppUtils.addNonBreakingSpaces(product.rawNumber)
        val details = product.details
        with(view) {
            showContent()
            // Debit products show no balance; others only when a balance exists.
            if (product.settings != ProductSubCategory.DEBIT) {
                product.balance?.let {
                    setBalance(
                            product.index,
                            CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant),
                            it
                    )
                }
            }
            setProductName(product)
            setProductLabels(num, lbl)
            details?.let { setProductIcon(it.titleResId) }
            // Card-specific binding only for Card products (the CARD category's CardProduct form of a Card).
            if (product is CardProduct) bindCard(product.card)
            // Marked successful only after all content is bound.
            markSuccess()
        }
    }
}
