/*
 * Builds the selectable product list for choosing an account once the base class reports each
 * filtered category as loaded or failed. Category callbacks lead into refreshItems. It filters
 * products per category, adds titles and footnotes, optionally appends an other-bank block, and
 * pushes everything to the view. The items list and the flags allCategoriesLoaded and anySelected
 * are recomputed there and then read by canContinue and selectItem. Because of that, selection can
 * only allow continuing after a refresh has run. hasPersonalization, showOtherBanks and
 * hasPendingRefresh are set from outside and are only read during refresh and selection.
 */
package app.payments.selection

import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.coroutine.CoroutineRunner
import app.coroutine.DispatcherHolder
import app.payments.accounts.AccountSwitchModel
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.AccountParty
import app.personalization2.PersonalizationSettingsSource
import app.product.AccountRepository
import app.product.ProductService
import app.products.ProductEligibility
import app.ui.accounts.CheckablePairItem
import app.ui.accounts.SelectableItem
import app.ui.accounts.SelectableProductItem
import app.ui.accounts.TextItem
import app.ui.accounts.TitleItem
import app.ui.widgets.ProductsView
import app.coroutines.IdGenerator
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

/**
 * Presenter for the selection of an account
 */
class AccountSelectionPresenter(
    variant: AppVariant,
    features: FeatureFlags,
    productService: ProductService,
    val productSettingsService: AccountRepository,
    personalizationSettings: PersonalizationSettingsSource?,
    rxBus: RxBus
) : BaseProductPresenter<ProductsView>(variant, features, productService, personalizationSettings, rxBus) {

    /**
     * Coroutine scope on the main dispatcher; destroy cancels it before running the base teardown.
     */
    private val scope = CoroutineRunner.create(DispatcherHolder.main + IdGenerator.create())

    /**
     * A single shared event object, mutated by selectItem and handed to the view on each
     * selection.
     */
    val selectionEvent = AccountSwitchModel()

    var showOtherBanks = false
    var hasPersonalization = false
    var hasPendingRefresh = false
    private var allCategoriesLoaded = false
    private var anySelected = false
    var selectedItem: SelectableProductItem? = null
        private set

    /**
     * Every SelectableProductItem currently shown, rebuilt by refreshItems; selectItem toggles
     * selection across this list.
     */
    private val items = ArrayList<SelectableProductItem>()

    override fun destroy() {
        CoroutineRunner.cancel(scope, null)
        super.destroy()
    }

    override fun onAllCategoriesLoaded() = refreshItems()

    /**
     * Refreshes only once every filtered category has a result, loaded or failed, so a partial
     * list is not shown while requests are still pending.
     */
    override fun onCategoryLoaded(productCategory: ProductCategory) {
        super.onCategoryLoaded(productCategory)
        if (areAllCategoriesStarted()) {
            refreshItems()
        }
    }

    override fun onCategoryError(errorMessage: String?, productCategory: ProductCategory) {
        d("${productCategory.getName()} error $errorMessage")
        // Records the failure as false so areAllCategoriesStarted counts this category as
        // finished.
        loadedCategories[productCategory] = false
        if (areAllCategoriesStarted()) {
            // Locks on the presenter, the same monitor the base class's synchronized methods use,
            // while reading loadedCategories. If one of two categories failed and the other
            // loaded, the loaded products are still shown.
            val allLoadingFailed = synchronized(this) {
                //all categories failed to load
                productFilter.productCategories.all { loadedCategories[it] != true }
            }
            if (allLoadingFailed) {
                view.setProductsLoading(false)
                view.showError(errorMessage)
            } else {
                refreshItems()
            }
        }
    }

    fun selectItem(selectableProductItem: SelectableProductItem) {
        // Selection is matched by product id, so every item sharing that id is marked selected.
        items.forEach {
            it.selected = selectableProductItem.product.id == it.product.id
        }
        selectedItem = selectableProductItem
        val canContinue = canContinue()
        // True only when continuing is allowed and the chosen product is eligible; this decides
        // whether the view moves or removes the default product item.
        selectionEvent.selected = canContinue && ProductEligibility.isEligible(selectableProductItem.product, variant)
        // Visible only for variant version 2.
        selectionEvent.visible = variant.version() == 2
        if (selectionEvent.selected) {
            view.moveDefaultProductItem(selectionEvent)
        } else {
            view.removeDefaultProductItem(selectionEvent)
        }
    }

    fun canContinue(): Boolean = allCategoriesLoaded && hasPersonalization && anySelected

    fun refreshItems() {
        view.setProductsLoading(false)
        items.clear()

        // allCategoriesLoaded becomes true only when no product in any category reports
        // isActive().
        val loadingProducts = collectAllProducts().any { it.isActive() }
        allCategoriesLoaded = !loadingProducts

        val categoryProductsMap: MutableMap<ProductCategory, List<Product>> = LinkedHashMap()
        productFilter.productCategories.forEach { category ->
            var products: List<Product> = productsByCategory[category]?.products?.toMutableList() ?: emptyList()
            // The category's filter, if present, replaces the list and drops nulls; without a
            // filter the raw list is kept.
            products = productFilter.filters[category]?.filterProducts(products, variant)?.filterNotNull() ?: products
            categoryProductsMap[category] = products
        }
        val nonEmptyCategoryMap: MutableMap<ProductCategory, List<Product>> = LinkedHashMap()
        categoryProductsMap.entries.forEach { (key, value) -> if (value.isNotEmpty()) nonEmptyCategoryMap[key] = value }

        // For example, Accounts and Cards both non-empty gives titles, while only Accounts with
        // showOtherBanks false gives none.
        val showCategoryTitle = nonEmptyCategoryMap.size > 1 || showOtherBanks
        val filteredProducts: MutableList<Pair<ProductCategory, List<Product>>> = ArrayList()
        // The pairs keep productFilter's category order and leave out empty categories.
        productFilter.productCategories.forEach { nonEmptyCategoryMap[it]?.run { filteredProducts.add(it to this) } }

        val categoryItems: MutableList<SelectableItem<*>> = mutableListOf()
        filteredProducts.forEach { (productCategory, products) ->
            val categoryList: MutableList<SelectableItem<*>> = ArrayList()
            if (showCategoryTitle) {
                val title = when (productCategory) {
                    ProductCategory.ACCOUNT -> R.string.G_Accounts
                    ProductCategory.CARD -> R.string.G_Cards
                    ProductCategory.LOAN -> R.string.G_Loans
                    ProductCategory.SAVING_AND_INVESTMENT -> R.string.Savings_Investments
                    // Unlisted categories throw here, but only when titles are shown.
                    ProductCategory.REGISTERED_CREDIT_CARD -> R.string.G_Cards
                    else -> throw IllegalStateException("unknown productCategory")
                }
                categoryList.add(TitleItem(title))
            }
            val productItems = products.map { SelectableProductItem(it) }
            items.addAll(productItems)
            categoryList.addAll(productItems)
            // Card categories get a trailing note after their products.
            if (productCategory == ProductCategory.CARD || productCategory == ProductCategory.REGISTERED_CREDIT_CARD) {
                categoryList.add(TextItem(R.string.OwnTransfer_CreditCard_AccountList))
            }
            categoryItems.addAll(categoryList)
        }

        //Other bank accounts
        val otherProducts: List<SelectableItem<*>> = if (showOtherBanks) listOf(
            TitleItem(R.string.OtherBankTransfer_OtherBanks),
            CheckablePairItem(R.string.OtherBankTransfer_AccountInAnotherBank to R.string.OtherBankTransfer_AccountSelectionLater),
            TextItem(R.string.OtherBankTransfer_Info_AccountSelection)
        ) else emptyList()

        val allItems = categoryItems + otherProducts

        // Empty only when no category had products and showOtherBanks is false.
        if (allItems.isEmpty()) {
            view.showEmptyState()
        } else {
            // anySelected is true when at least one listed product is eligible for the variant,
            // not when the user has picked one.
            anySelected = items.any { ProductEligibility.isEligible(it.product, variant) }
            view.setContinueButtonVisible(canContinue())
            view.showItems(allItems)

            // Looks for a valid POA-type transaction on any listed product; a null transactions
            // list counts as none.
            val hasPoa = items.any { it.product.transactions?.any { t -> t.isValid && t.type == AccountParty.Role.POA } == true }
            // The banner needs version 2, a pending refresh, no POA product, and continue being
            // blocked.
            if (variant.version() == 2 && hasPendingRefresh && hasPoa.not() && canContinue().not()) {
                view.showPoaPromotionalBanner()
            }
        }
    }
}
