/*
 * Loads the user's products one category at a time, then optionally loads product data from other
 * banks for the household, and turns both into one flat list of header items, product rows and
 * provider status rows, published through items. Both loads run in order inside the init
 * coroutine, and the list is built only after both have returned. The default app variant groups
 * products into fixed sections (accounts, cards, home loans, loans). Other variants show one
 * header per sub category with drag handles. Saving a new order is handed to SaveReorderLambda,
 * which reads this model's reorderMap and productListEditedUseCase.
 */
package app.catalog

import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bank.logo.BankLogos
import app.bank.logo.CredentialStatusFactory
import app.consent4.ConsentOutcome
import app.credentials.Credential
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.products2.ProductGroupingContext
import app.products2.ProductListEditedUseCase
import app.products2.ProductListTinkData
import provider.ProviderDetails
import app.session2.ServerClock
import app.transactionlist.MmfHeaderItem
import app.transactionlist.ProductItem
import app.transactionlist.TinkPsd2HeaderItem
import app.ui.items.ProviderStateItem
import app.ui6.ResourceStringProvider
import app.products.ProductDisplay
import buildvariant.isNotProduction
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.EnumMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.mmf.R as AppResources
import usecase.Result2
import usecase.subcategory.GetProductsBySubCategoryUseCase
import usecase.subcategory.GetProductsBySubCategoryUseCaseParameters
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse

internal class ProductListViewModel(
    private val getProductsBySubCategoryUseCase: GetProductsBySubCategoryUseCase,
    private val getTinkDataForProductListUseCase: ProductGroupingContext,
    internal val productListEditedUseCase: ProductListEditedUseCase,
    private val productCategories: List<ProductCategory>,
    private val variant: AppVariant,
) : ViewModel() {
    /**
     * Holds a mix of MmfHeaderItem, TinkPsd2HeaderItem, ProviderStateItem and ProductItem objects
     * in display order; stays empty until the init coroutine finishes building.
     */
    private val itemsState = MutableStateFlow<List<Any>>(emptyList())
    val items = itemsState

    /**
     * Set to true only when a category request returns Result2.Error; a run where every request
     * succeeds leaves it false.
     */
    private val hasLoadedState = MutableStateFlow(false)
    val hasLoadedStateFlow = hasLoadedState
    /**
     * One response list for each category that loaded successfully, in the order of
     * productCategories; failed or loading categories add nothing.
     */
    private val loadedSections = mutableListOf<List<GetProductsBySubCategoryUseCaseResponse>>()
    /**
     * When null, provider status rows are left out and the other-banks header gets a null title.
     */
    var resources: ResourceStringProvider? = null
    /**
     * Stays null unless loadHousehold receives a ProductListTinkData result.
     */
    private var household: ProductListTinkData? = null
    var items2: List<Any>? = null

    /**
     * SaveReorderLambda passes this map to the edit use case and tracks one event for each
     * category mapped to true.
     */
    val reorderMap = EnumMap<ProductCategory, Boolean>(ProductCategory::class.java)

    init {
        // The two loads are awaited one after the other, so household rows are always added after
        // the product sections.
        viewModelScope.launch {
            loadCategories()
            loadHousehold()

            val items =
                when {
                    // In the default variant, products are split into sections. Their sub
                    // categories are looked up per category, so a response lands in a section only
                    // if its sub category belongs to that category.
                    ProductDisplay.isDefaultVariant(variant) -> {
                        val products = loadedSections.flatten()
                        val accountSubCategories = filterByCategory(products, ProductCategory.ACCOUNT)
                        val accounts = filterBySubCategories(products, accountSubCategories)
                        val cardSubCategories = filterByCategory(products, ProductCategory.CARD)
                        val cards = filterBySubCategories(products, cardSubCategories)
                        // MORTGAGE is given its own home loans section and is removed from the
                        // loan sub categories below, so mortgages are not listed twice.
                        val homeLoans = filterBySubCategories(products, setOf(ProductSubCategory.MORTGAGE))
                        val loanSubCategories = filterByCategory(products, ProductCategory.LOAN)
                        val loans =
                            filterBySubCategories(
                                products,
                                loanSubCategories.filterNot { it == ProductSubCategory.MORTGAGE }.toSet(),
                            )

                        // Sections are always added in this order, and addSection adds nothing for
                        // an empty one.
                        buildList<Any> {
                            addSection(accounts, R.string.G_Accounts)
                            addSection(cards, R.string.G_Cards)
                            addSection(homeLoans, R.string.G_HomeLoans)
                            addSection(loans, R.string.G_Loans)

                            household?.let { hi ->
                                if (hi.groupedDataList.isNotEmpty()) {
                                    // The other-banks header is added only when at least one
                                    // provider group exists.
                                    add(TinkPsd2HeaderItem(resources?.getString(R.string.PFM_Household_OtherBanks_Header)))
                                }
                                val hh = household
                                // Products from all providers are pooled so that only the very
                                // last one is selected. For example, with provider A holding a1
                                // and a2 and provider B holding b1, only b1 has isSelected true.
                                val allProducts =
                                    hh?.groupedDataList?.flatMap { it.products }

                                hi.groupedDataList.forEach { ai ->
                                    add(ai.provider.toAccountHeader(true))
                                    val noProducts = ai.products.isEmpty()
                                    // In this variant hasPreviousAccount is always false, so every
                                    // provider row is built as if it were the first.
                                    resources?.let { res -> add(buildAccountRow(res, ai.provider, ai.credentials, false, noProducts)) }
                                    ai.products.forEach { product ->
                                        add(
                                            ProductItem(
                                                product = product,
                                                enableDragHandle = false,
                                                isSelected = allProducts?.last() == product,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // In other variants, each response with a non-null sub category gets its
                        // own header followed by its products, in load order. Every product in
                        // these groups has a drag handle.
                        buildList<Any> {
                            val products = loadedSections.flatten()
                            // Group products manually
                            products
                                .filter { it.productSubCategory != null }
                                .forEach { item ->
                                    val category = item.productSubCategory?.name
                                    // The sub category is looked up by its name; if valueOf
                                    // throws, the generic unknown-category label is used instead.
                                    val productCategory =
                                        category?.let {
                                            try {
                                                ProductSubCategory.valueOf(it).labelRes
                                            } catch (e: IllegalArgumentException) {
                                                AppResources.string.unknown_product_category
                                            }
                                        }
                                    add(MmfHeaderItem(productCategory ?: AppResources.string.unknown_product_category, false))
                                    val group = item.products
                                    // isSelected marks the last product of each group. A group
                                    // with no products still gets its header, and last() is never
                                    // reached for it.
                                    group.products.toMutableList().forEach { product ->
                                        add(
                                            ProductItem(
                                                product = product,
                                                enableDragHandle = true,
                                                isSelected = group.products.toMutableList().last() == product,
                                            ),
                                        )
                                    }
                                }

                            // hasPreviousAccount is false for the first provider and true for each
                            // one after it. With providers A, B and C, only A's row is built with
                            // false.
                            household?.let { hi ->
                                var hasPreviousAccount = false
                                hi.groupedDataList.forEach { ai ->
                                    add(ai.provider.toAccountHeader(false))
                                    val noProducts = ai.products.isEmpty()
                                    resources?.let { res -> add(buildAccountRow(res, ai.provider, ai.credentials, hasPreviousAccount, noProducts)) }
                                    // Unlike the default variant, the selected product here is the
                                    // last one of each provider, not the last one overall.
                                    ai.products.forEach { product ->
                                        add(
                                            ProductItem(
                                                product = product,
                                                enableDragHandle = false,
                                                isSelected = ai.products.last() == product,
                                            ),
                                        )
                                    }
                                    hasPreviousAccount = true
                                }
                            }
                        }
                    }
                }

            // The list is emitted once, only after it has been fully built.
            itemsState.update { items }
        }
    }

    /** Saves the edited order of [products] and reports each reordered category. */
    fun saveProductOrder(products: List<Any>) {
        // Runs in viewModelScope, so the save is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { SaveReorderLambda(this@ProductListViewModel, products).invoke() }
    }

    /**
     * Categories are requested one by one. Loading results are ignored, and an Error result drops
     * that category and sets hasLoadedState.
     */
    private suspend fun loadCategories() {
        productCategories.forEach { category ->
            when (val result = getProductsBySubCategoryUseCase.invoke(GetProductsBySubCategoryUseCaseParameters(category, false))) {
                is Result2.Success -> loadedSections.add(result.data)
                is Result2.Loading -> {}
                is Result2.Error -> hasLoadedState.update { true }
            }
        }
    }

    /**
     * The data is loaded on the grouping context's own dispatcher. Only a ProductListTinkData
     * result is kept; any other result leaves household unchanged.
     */
    private suspend fun loadHousehold() {
        val result =
            withContext(getTinkDataForProductListUseCase.dispatcher) {
                getTinkDataForProductListUseCase.loadTinkData(productCategories)
            }
        when (result) {
            is ConsentOutcome.ConsentNotAvailable -> {}
            // This branch tests equality with a new ConsentError instance rather than matching the
            // type.
            ConsentOutcome.ConsentError() -> {}
            else -> {
                when (result) {
                    is ProductListTinkData -> {
                        household = result
                    }
                }
            }
        }
    }

    /**
     * Real logo resources are used only in non-production variants; production gets 0.
     */
    private fun ProviderDetails.toAccountHeader(isDefaultVariant: Boolean): TinkPsd2HeaderItem {
        val logo =
            if (variant.isNotProduction()) {
                BankLogos.getLogoResource(name)
            } else {
                0
            }
        return TinkPsd2HeaderItem(displayName, logo, name, isDefaultVariant)
    }

    private fun buildAccountRow(
        resources: ResourceStringProvider,
        provider: ProviderDetails,
        credential: Credential,
        hasPreviousAccount: Boolean,
        noProducts: Boolean,
    ): ProviderStateItem {
        // Server time moved forward by the time elapsed since it was received
        val syncedAt = ServerClock.syncElapsedMillis
        var secondsSinceSync = 0L
        // A sync time of zero or less adds no offset. For example, a sync at 10000 ms of elapsed
        // time with the clock now at 25500 ms gives 15 seconds, since the division drops the
        // remainder.
        if (syncedAt > 0L) {
            secondsSinceSync = (SystemClock.elapsedRealtime() - ServerClock.syncElapsedMillis) / 1000
        }
        // The local date-time of the cached server time is read as UTC. Without a cached time, the
        // device clock in the system default zone is used.
        val now =
            ServerClock.cachedServerTime?.toLocalDateTime()?.plusSeconds(secondsSinceSync)?.atZone(ZoneId.of("UTC"))
                ?: ZonedDateTime.now()
        return CredentialStatusFactory.createStatus(resources, provider, credential, now, hasPreviousAccount, noProducts)
    }

    /**
     * Adds a section header, then for each response a sub header (flag true), except for a null,
     * excluded or MORTGAGE sub category. Its products follow.
     */
    private fun MutableList<Any>.addSection(
        products: List<GetProductsBySubCategoryUseCaseResponse>,
        @StringRes defaultHeader: Int,
    ) {
        if (products.isNotEmpty()) {
            add(MmfHeaderItem(defaultHeader, false))
            val allProducts = products.flatMap { it.products.products.toMutableList() }
            products.forEach { item ->
                if (item.productSubCategory != null && !ProductSubCategory.isExcluded(item.productSubCategory)) {
                    when (item.productSubCategory) {
                        ProductSubCategory.MORTGAGE -> Unit
                        else -> {
                            val productCategory =
                                try {
                                    ProductSubCategory.valueOf(item.productSubCategory.name).labelRes
                                } catch (e: IllegalArgumentException) {
                                    AppResources.string.unknown_product_category
                                }
                            add(
                                MmfHeaderItem(
                                    productCategory,
                                    true,
                                ),
                            )
                        }
                    }
                }
                // A drag handle appears only when the group has more than one product, and only
                // the last product of the whole section is selected. For groups [p1, p2] and [p3],
                // p1 and p2 are draggable, p3 is not, and only p3 is selected.
                item.products.products.toMutableList().forEach {
                    add(
                        ProductItem(
                            product = it,
                            enableDragHandle = item.products.products.toMutableList().size > 1,
                            isSelected = allProducts.last() == it,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Returns the sub categories of responses that map to category. A null sub category never
     * matches, so the set holds no null.
     */
    private fun filterByCategory(
        products: List<GetProductsBySubCategoryUseCaseResponse>,
        category: ProductCategory,
    ): Set<ProductSubCategory?> =
        products
            .filter { it.productSubCategory?.let { sub -> ProductSubCategory.categoryOf(sub) } == category }
            .map { it.productSubCategory }
            .toSet()

    /**
     * Keeps the responses whose sub category is in the set, in their original order.
     */
    private fun filterBySubCategories(
        products: List<GetProductsBySubCategoryUseCaseResponse>,
        subCategories: Set<ProductSubCategory?>,
    ): List<GetProductsBySubCategoryUseCaseResponse> = products.filter { it.productSubCategory in subCategories }
}
