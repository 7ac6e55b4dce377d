package accounts.widget

import app.common.features.FeatureFlags
import app.home.content.HomeScreenGroupViewModel
import app.home.content.ProductType
import app.home.content.SavingsHeaderState
import app.home.content.WidgetGroupsState
import app.home.ui.HomeWidgetView
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.personalization.SettingsEntry
import app.personalization.SettingsEntry.WidgetType
import app.product.ProductService
import app.tink.TinkRepository
import app.transactionlist.ProductItem
import nb.common.config.AppVariant
import app.common.text.hashing.sha256Hex
import mvp.BasePresenter
import permissions.UserAuthorisationPermissions

class WidgetGroupPresenter(
    private val sharedWidgetGroupsModel: HomeScreenGroupViewModel,
    val features: FeatureFlags,
    val productService: ProductService,
    val tinkService: TinkRepository,
    val variant: AppVariant,
    val permissions: UserAuthorisationPermissions,
) : BasePresenter<HomeWidgetView>() {

    lateinit var widgetGroupType: ProductType

    /** The shared model that tracks each widget group's load status: [sharedWidgetGroupsModel]. */
    val stateTracker: HomeScreenGroupViewModel
        get() = sharedWidgetGroupsModel
    lateinit var items: MutableList<Any>

    /** The items loaded earlier, or null before the first load; the screen shows these again instead of reloading. */
    val loadedItems: List<Any>?
        get() = if (::items.isInitialized) items else null
    /**
     * This snapshot is read once at construction, so later changes to the state flow are not seen
     * here.
     */
    private val widgetGroups = sharedWidgetGroupsModel.widgetGroupsStateFlow.value.settingsEntries
    val disposables = G8.a_2()
    private var selectedTypes: Set<WidgetType> = emptySet()

    /** The widget types this group edits; saving replaces the stored widgets of these types. */
    var widgetCategories: Set<WidgetType>
        get() = selectedTypes
        set(value) {
            selectedTypes = value
        }

    private fun publishItems(updatedList: List<Any>) {
        view().showItems(updatedList)

        // Only ProductItem entries count, so a list holding just SavingsHeaderState headers is
        // EMPTY.
        val status = if (updatedList.filterIsInstance<ProductItem>().isEmpty()) {
            WidgetGroupsState.Status.EMPTY
        } else {
            WidgetGroupsState.Status.READY
        }
        sharedWidgetGroupsModel.updateWidgetGroupStatus(widgetGroupType, status)
    }

    /** Takes the loaded [groups] as the list's items and shows them, with the group status they give. */
    fun showGroups(groups: List<*>) {
        items = groups.filterNotNull().toMutableList()
        publishItems(items)
    }

    /** Marks the group as loading while its products are fetched (as MultiHandler2 kind 7 does). */
    fun onLoadingStarted() {
        sharedWidgetGroupsModel.updateWidgetGroupStatus(widgetGroupType, WidgetGroupsState.Status.LOADING)
    }

    /** Marks only this group as failed (as app.account.CallbackDispatcher kind 5 does). */
    fun onLoadingFailed(error: Throwable) {
        sharedWidgetGroupsModel.updateWidgetGroupStatus(widgetGroupType, WidgetGroupsState.Status.ERROR)
    }

    /** Saves the items' current order and selection as the group's widgets and shows the list again. */
    fun refreshItems() {
        persistWidgets()
        publishItems(items)
    }

    /** A tapped product row is added to or dropped from the group's widgets. */
    fun onItemToggled(item: ProductItem) {
        item.isSelected = !item.isSelected
        refreshItems()
    }


    /**
     * Investment widgets may store the SHA-256 hex of the id. Products without a stored widget get
     * Int.MAX_VALUE, which places them after every stored one.
     */
    fun findWidgetPosition(product: Product) = widgetGroups.firstOrNull {
        it.id == product.id || (it.widgetType == WidgetType.INVESTMENTS && it.id == sha256Hex(product.id))
    }?.order ?: Int.MAX_VALUE

    /**
     * Unlike toWidgetType, PRIVATE_CARD maps to the card type here. Ids match exactly, with all
     * non-digits removed ("12-34 5" becomes "12345"), or hashed for investments. Disabled entries
     * never match.
     */
    fun matchesPendingWidget(product: Product) = widgetGroups.any { entry: SettingsEntry ->
        entry.widgetType == when (product.overTimeData) {
            ProductCategory.ACCOUNT -> WidgetType.PRODUCT_ACCOUNT
            ProductCategory.CARD -> WidgetType.PRODUCT_CARD
            ProductCategory.LOAN -> WidgetType.PRODUCT_LOAN
            ProductCategory.INVESTMENT -> WidgetType.INVESTMENTS
            ProductCategory.CUSTODY -> WidgetType.INVESTMENTS
            ProductCategory.PRIVATE_CARD -> WidgetType.PRODUCT_CARD
            ProductCategory.INSURANCE -> WidgetType.INSURANCE
            // Categories with no widget type of their own match no entry.
            else -> null
        } && (entry.id == product.id || entry.id == product.id.replace(Regex("\\D+"), "") || (entry.widgetType == WidgetType.INVESTMENTS && entry.id == sha256Hex(product.id))) && !entry.isDisabled
    }

    /**
     * Persists the selected [ProductItem]s in [items] as widgets of the [selectedTypes],
     * replacing the previously stored widgets of those types.
     */
    private fun persistWidgets() {
        val productItems = items.filterIsInstance<ProductItem>()
        val selected = selectedTypes

        // The order here counts only selected items, and every order is renumbered below anyway.
        val newEntries = productItems
            .filter { it.isSelected }
            .mapIndexed { index, item ->
                SettingsEntry(
                    widgetType = toWidgetCategory(item.product!!.overTimeData),
                    id = item.product.id,
                    order = index,
                    isDisabled = false,
                )
            }

        val widgetGroupsState = sharedWidgetGroupsModel.widgetGroupsState
        val widgets = widgetGroupsState.value.settingsEntries.toMutableList()
        // New entries replace the block where the first selected-type widget stood, or go first if
        // there is none. The index stays valid after removal because no earlier entry is removed.
        // For example, [card, loan, card] with {card} becomes [new cards…, loan].
        val firstIndex = widgets
            .indexOfFirst { it.widgetType in selected }
            .coerceAtLeast(0)
        widgets.removeAll { it.widgetType in selected }
        widgets.addAll(firstIndex, newEntries)
        // Entries are renumbered in place to 0..n-1.
        widgets.forEachIndexed { index, entry -> entry.order = index }
        widgetGroupsState.value = widgetGroupsState.value.copy(settingsEntries = widgets)
        sharedWidgetGroupsModel.savedStateHandle.set("key_widget_groups_state", widgetGroupsState.value)
    }

    fun insertPlaceholder(titleRes: Int, accounts: MutableList<Any>, subCategory: ProductSubCategory) {
        // The header goes before the first item of the subcategory only. Nothing is added if there
        // is none.
        val indexOf = accounts.indexOfFirst { (it as? ProductItem)?.product?.settings == subCategory }
        if (indexOf != -1) {
            accounts.add(indexOf, SavingsHeaderState(titleRes))
        }
    }

    fun ProductSubCategory?.toWidgetPosition() = when (this) {
        // this is non-null in this branch. Null and all other subcategories sort at 22.
        ProductSubCategory.AUCTION, ProductSubCategory.PENSION, ProductSubCategory.BUILDING -> this!!.ordinal
        else -> 22
    }

    companion object {

        /**
         * The widget type of the products of [category]; custody products are the investments
         * widgets, as matchesPendingWidget and NavigationMapper treat them.
         */
        @JvmStatic
        fun toWidgetCategory(category: ProductCategory): WidgetType = when (category) {
            ProductCategory.CUSTODY, ProductCategory.INVESTMENT -> WidgetType.INVESTMENTS
            ProductCategory.PRIVATE_CARD -> WidgetType.PRODUCT_CARD
            else -> category.toWidgetType()
        }

        /**
         * PRIVATE_CARD and any other unlisted category throw here.
         */
        private fun ProductCategory.toWidgetType() = when (this) {
            ProductCategory.ACCOUNT -> WidgetType.PRODUCT_ACCOUNT
            ProductCategory.CARD -> WidgetType.PRODUCT_CARD
            ProductCategory.LOAN -> WidgetType.PRODUCT_LOAN
            ProductCategory.INVESTMENT -> WidgetType.INVESTMENTS
            ProductCategory.INSURANCE -> WidgetType.INSURANCE
            else -> throw IllegalArgumentException("not supported category ${this.name}")
        }
    }
}
