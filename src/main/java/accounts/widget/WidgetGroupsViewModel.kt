/*
 * Loads the user's home-screen personalisation, works out which widget groups can be shown, hands
 * them to the view for editing, and saves the chosen group order back. `updateWidgetGroups` drives
 * a fixed order: `refreshWidgetGroups` fetches widget entries and stores them in the shared model.
 * Then `loadAndFilterGroups` fetches the saved group order, completes it, filters it by variant,
 * permission and remote-config rules, and records the group names. Then `buildProductGroups` turns
 * those names into group data shown on the main thread. `savedGroupNames` and `selectedGroupNames`
 * are the shared state: both are filled on the first successful load, and
 * `replaceProductDisplayGroups` sends the selected order and copies it into the saved list once
 * the server call succeeds.
 */
package accounts.widget

import android.content.SharedPreferences
import android.os.Bundle
import app.base.BasePresenter
import app.common.coroutines.CoroutineAwaiter
import app.common.features.FeatureFlags
import app.home.content.HomeScreenGroupData
import app.home.content.HomeScreenGroupViewModel
import app.home.content.ProductType
import app.home.content.WidgetGroupsState
import app.home.ui.HomeScreenView
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.personalization.SettingsEntry
import app.personalization.SettingsEntry.WidgetType.INSURANCE
import app.personalization.SettingsEntry.WidgetType.INVESTMENTS
import app.personalization.SettingsEntry.WidgetType.PAYMENT_ACTIONS
import app.personalization.SettingsEntry.WidgetType.PRODUCT_ACCOUNT
import app.personalization.SettingsEntry.WidgetType.PRODUCT_CARD
import app.personalization.SettingsEntry.WidgetType.PRODUCT_LOAN
import app.personalization.SettingsEntry.WidgetType.QUICK_ACTIONS
import app.personalization2.PersonalizationSettingsSource
import app.payments.accounts.ProductCategory
import app.quickactions4.QuickActionsPersonaliseFragment
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui6.ResourceStringProvider
import app.ui6.StringProvider
import faq.model.common.uitoolkit.R
import homescreen.HomeScreenAnalytics
import homescreen.HomeScreenLists
import homescreen.HomeScreenUtils
import homescreen.ProductOrderComparator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.RestRequest
import nb.features.guidance.GuidanceController
import nb.features.home.view.ProductsPersonaliseFragment
import permissions.UserAuthorisationPermissions

/**
 * The presenter's `view` (a `HomeScreenView` from `BasePresenter`) receives the built cards and
 * error badges, and `sharedWidgetGroupsModel` receives the fetched entries and group types.
 */
class WidgetGroupsViewModel(
    private val sharedWidgetGroupsModel: HomeScreenGroupViewModel,
    private val personalizationService: PersonalizationSettingsSource,
    private val sharedPreferences: SharedPreferences,
    private val features: FeatureFlags,
    private val remoteConfigManager: ItemStore,
    private val guidanceUtil: GuidanceController,
    private val variant: AppVariant,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val homeScreenUtils: HomeScreenUtils,
) : BasePresenter<HomeScreenView>() {

    /**
     * The main dispatcher is declared above `scope` because property initialisers run top to
     * bottom, and `scope` reads this value when it is built.
     */
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Group keys in the last order known to the server; they are filled once by the first
     * successful load and replaced after each successful save.
     */
    private val savedGroupNames = ArrayList<String>()
    /**
     * Group keys in the order being edited; this list is what gets sent on save, and it starts as
     * a copy of the first loaded order.
     */
    private val selectedGroupNames = ArrayList<String>()
    val widgetGroupsState = MutableStateFlow(WidgetGroupsState.Status.READY)
    /**
     * Must be assigned before `updateWidgetGroups`, `buildProductGroups` or `getStringProvider`
     * run, otherwise reading it throws `UninitializedPropertyAccessException`.
     */
    lateinit var stringProvider: ResourceStringProvider

    /**
     * Debug mode skips all fetching, and a failed widget refresh stops before the group order is
     * loaded, so the view is never shown half-built data.
     */
    suspend fun updateWidgetGroups(debugMode: Boolean, originScreen: String?) {
        if (debugMode) return
        if (!refreshWidgetGroups()) return

        if(loadAndFilterGroups()){
            // The selected order wins unless it is empty. For example, selected `[]` and saved
            // `["payments", "loans"]` builds the two saved groups in that order.
            val options = selectedGroupNames.ifEmpty { savedGroupNames }
            val productGroups = buildProductGroups(options)
            // The view is a UI object, so the cards are handed over on the main dispatcher even
            // when the caller runs elsewhere.
            withContext(mainDispatcher){
                view.showCards(productGroups)
            }
            // Tracked as the screen the edit was opened from, with the groups and quick actions shown.
            HomeScreenAnalytics.trackScreenView(
                screenId = originScreen ?: "/widgets",
                groupData = productGroups,
                quickActions = sharedWidgetGroupsModel.widgetGroupsStateFlow.value.quickActions,
                homeScreenUtils = homeScreenUtils,
                analyticsScreenViewTitle = stringProvider.getString(R.string.G_Household_Money_Mobile),
            )
        }
    }

    /**
     * Sends `data` as a REPLACE request for the widget groups. The reply is cast only to check its
     * type and is then discarded. Any throwable, including a failed cast, makes the result false.
     */
    suspend fun replaceHomeWidgets(data: List<HomeScreenGroupData>): Boolean {
        val personalizationRequest = RestRequest(RestRequest.Method.REPLACE, "/widget_groups/mobile_home_view", data)
        return try {
            CoroutineAwaiter.await(personalizationService.fetchSettings(listOf(personalizationRequest))) as PersonalizationSettings
            true
        } catch (e : Throwable) {
            false
        }
    }

    /**
     * Each selected key is lowercased and paired with its list position. For example,
     * `["Payments", "Loans"]` becomes `("payments", 0)` and `("loans", 1)`.
     */
    suspend fun replaceProductDisplayGroups(): Boolean {
        return try {
            val personalizationRequest = RestRequest(
                RestRequest.Method.REPLACE, "/product_display_groups/mobile_home_view",
                selectedGroupNames.mapIndexed { index, groupName ->
                    ProductOrder(groupName.lowercase(), index, false)
                }
            )

            CoroutineAwaiter.await(personalizationService.fetchSettings(listOf(personalizationRequest))) as PersonalizationSettings
            // The saved order is overwritten only after the await has returned, so a failed
            // request leaves the previous saved order in place.
            savedGroupNames.clear()
            savedGroupNames.addAll(selectedGroupNames.toList())
            true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of treating it as an
            // ordinary save failure.
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Saves the edit: the groups' order (product_display_groups, which loadAndFilterGroups reads back). The groups
     * themselves (HomeScreenGroupData, which holds the widgets' fragments) are not sent: Gson can't write them.
     */
    suspend fun saveHomeSettings(): Boolean = replaceProductDisplayGroups()

    /**
     * Cancelling `scope` stops its coroutines, and the scope cannot start new ones afterwards.
     */
    override fun destroy() {
        scope.cancel()
    }

    internal val scope = CoroutineScope(mainDispatcher)

    /**
     * Fetches the personalisation settings and keeps only the supported widget types. `INSURANCE`
     * entries are kept only for a non-debug variant whose type is not 0.
     */
    suspend fun fetchProducts(): List<SettingsEntry> {
        val personalisationResponse = CoroutineAwaiter.await(personalizationService.getSettingsFlow()) as PersonalizationSettings
        val allowedTypes = setOf(
            PRODUCT_ACCOUNT,
            PRODUCT_CARD,
            PRODUCT_LOAN,
            PAYMENT_ACTIONS,
            INVESTMENTS,
            QUICK_ACTIONS
        )
        val products = personalisationResponse.result.widgetGroups.widgetElements.filter { setting ->
            setting.widgetType in allowedTypes ||
                    (variant.type() != 0 && !variant.isDebug &&
                            setting.widgetType == INSURANCE)
        }.sortedWith(ByKeyComparator<SettingsEntry>())

        // Entries are changed in place so that `order` is their index after sorting. For example,
        // three kept entries get 0, 1 and 2, whatever order values they arrived with.
        products.forEachIndexed { index, entry ->
            entry.order = index
        }

        return products
    }

    /**
     * Output order follows `options`. Keys that `ProductType.fromString` maps to an unlisted type,
     * or to null, fall into `else` and are dropped.
     */
    private fun buildProductGroups(options: ArrayList<String>): ArrayList<HomeScreenGroupData> {
        val productGroups = ArrayList<HomeScreenGroupData>()
        options.forEach { key ->
            when (ProductType.fromString(key)) {
                ProductType.PAYMENTS ->
                    productGroups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.PAYMENTS,
                            title = stringProvider.getString(ProductType.PAYMENTS.titleRes)
                        )
                    )
                ProductType.ACCOUNTS_CARDS ->
                    productGroups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.ACCOUNTS_CARDS,
                            title = stringProvider.getString(ProductType.ACCOUNTS_CARDS.titleRes),
                            primaryContent = listOf(ProductsPersonaliseFragment().apply {
                                // Each product-personalise fragment learns which product
                                // categories to list from the `extra_product_categories` argument.
                                arguments = Bundle().apply {
                                    putParcelableArrayList(
                                        "extra_product_categories",
                                        arrayListOf(ProductCategory.ACCOUNT, ProductCategory.CARD)
                                    )
                                }
                            })
                        )
                    )
                ProductType.LOANS ->
                    productGroups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.LOANS,
                            title = stringProvider.getString(ProductType.LOANS.titleRes),
                            primaryContent = listOf(ProductsPersonaliseFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelableArrayList(
                                        "extra_product_categories",
                                        arrayListOf(ProductCategory.LOAN)
                                    )
                                }
                            })
                        )
                    )
                ProductType.INVESTMENTS_SAVINGS ->
                    productGroups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.INVESTMENTS_SAVINGS,
                            title = stringProvider.getString(ProductType.INVESTMENTS_SAVINGS.titleRes),
                            primaryContent = listOf(
                                ProductsPersonaliseFragment().apply {
                                    arguments = Bundle().apply {
                                        putParcelableArrayList(
                                            "extra_product_categories",
                                            arrayListOf(ProductCategory.CUSTODY)
                                        )
                                    }
                                })
                        )
                    )
                // Insurance uses the same variant rule as `fetchProducts`. When the
                // `INSURANCE_EDIT_WIDGET` flag is off, the group is still added but has no content
                // fragment.
                ProductType.INSURANCE -> {
                    if (variant.type() != 0 && !variant.isDebug) {
                        productGroups.add(
                            HomeScreenGroupData(
                                widgetGroupType = ProductType.INSURANCE,
                                title = stringProvider.getString(ProductType.INSURANCE.titleRes),
                                primaryContent = if (features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
                                    listOf(ProductsPersonaliseFragment().apply {
                                        arguments = Bundle().apply {
                                            putParcelableArrayList(
                                                "extra_product_categories",
                                                arrayListOf(ProductCategory.INSURANCE)
                                            )
                                        }
                                    })
                                } else emptyList()
                            )
                        )
                    }
                }
                // Quick actions use their own personalise fragment rather than a category list.
                ProductType.QUICK_ACTIONS -> {
                    productGroups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.QUICK_ACTIONS,
                            title = stringProvider.getString(ProductType.QUICK_ACTIONS.titleRes),
                            primaryContent = listOf(QuickActionsPersonaliseFragment())
                        )
                    )
                }
                // This group, like `PAYMENTS`, is built with only a type and a title.
                ProductType.SELNOVIK_INSURANCE ->
                    productGroups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.SELNOVIK_INSURANCE,
                            title = stringProvider.getString(ProductType.SELNOVIK_INSURANCE.titleRes),
                        )
                    )
                else -> {}
            }
        }
        return productGroups
    }

    fun getStringProvider(): StringProvider {
        return stringProvider
    }

    /**
     * Builds the allowed set of group types from scratch on each call; `loadAndFilterGroups`
     * checks every loaded group against it.
     */
    fun getVisibleProducts(): LinkedHashSet<ProductType>{
        val visibleProducts = LinkedHashSet<ProductType>()
        visibleProducts.add(ProductType.ACCOUNTS_CARDS)
        visibleProducts.add(ProductType.LOANS)
        visibleProducts.add(ProductType.INVESTMENTS_SAVINGS)
        visibleProducts.add(ProductType.QUICK_ACTIONS)
        // For a non-debug variant of type 2, payments appear only with one of the two
        // payments-read permissions. Every other variant always gets payments.
        if (variant.type() == 2 && !variant.isDebug) {
            if(userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_READ) ||
                userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_OWN_TRANSFERS_READ)) {
                visibleProducts.add(ProductType.PAYMENTS)
            }
        } else {
            visibleProducts.add(ProductType.PAYMENTS)
        }
        // Insurance is shown only for non-debug variants whose type is not 0.
        if (variant.type() != 0 && !variant.isDebug) {
            visibleProducts.add(ProductType.INSURANCE)
        }
        // For example, region 0 with type 0, where `isExpired` returns true for that key, adds the
        // `SELNOVIK_INSURANCE` group. Region 0 with type 1 does not.
        if (variant.region() == 0 &&
            variant.type() == 0 &&
            remoteConfigManager.isExpired(RemoteConfigKey.DENMARK_SHOW_TOPDK_INSURANCES)) {
            visibleProducts.add(ProductType.SELNOVIK_INSURANCE)
        }
        return visibleProducts
    }

    suspend fun loadAndFilterGroups(): Boolean {
        try {
            // Fetch user's product display groups
            val productDisplayGroupReception = CoroutineAwaiter.await(
                personalizationService.getSettingsFlow()
            ) as PersonalizationSettings

            // Sort the product orders and map them to product types
            val sortedProductDisplayGroups =
                productDisplayGroupReception.result.productDisplayGroups.mobileHomeView
                    .sortedWith(ProductOrderComparator()).mapNotNull {
                        ProductType.fromString(it.productId)
                    }.toMutableList()
            // `addMissingGroups` receives the mutable list itself, together with remote config and
            // variant.
            HomeScreenLists.addMissingGroups(sortedProductDisplayGroups,remoteConfigManager,variant)

            // `getVisibleProducts` is rebuilt for each element here, so the permission and
            // remote-config checks run once per group.
            val filteredProductDisplayGroups = sortedProductDisplayGroups.filter { productType ->
                getVisibleProducts().contains(productType)
            }

            // The shared model always gets the filtered types, even on later loads when the name
            // lists below are left alone.
            sharedWidgetGroupsModel.updateWidgetGroupTypes(ArrayList(filteredProductDisplayGroups))

            // Populate saved group names
            if (savedGroupNames.isEmpty()) {
                val groupNames = filteredProductDisplayGroups.map { it.key }
                savedGroupNames.addAll(groupNames)
                selectedGroupNames.addAll(groupNames)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any failure other than cancellation shows a badge count of 1 on the view and reports
            // false, which stops `updateWidgetGroups`.
            view.showBadgeCount(1)
            return false
        }
            return true
    }

    suspend fun refreshWidgetGroups(): Boolean {
        try {
            // Fetch product pairs
            val productPairs = fetchProducts()
            // Update the group model with fetched data
            sharedWidgetGroupsModel.widgetGroupsState.value =
                sharedWidgetGroupsModel.widgetGroupsState.value.copy(settingsEntries = productPairs, moreSettingsEntries = productPairs)
            // The new state is also written to the shared model's `SavedStateHandle` under
            // `key_widget_groups_state`, so it can be restored when that state is restored.
            sharedWidgetGroupsModel.savedStateHandle.set("key_widget_groups_state", sharedWidgetGroupsModel.widgetGroupsState.value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            view.showBadgeCount(1)
            return false
        }
        return true
    }
}
