/*
 * Composable sections for a product overview that lay out accounts, cards and loans with their
 * totals and promotional offers. showOffers and showLoanOffers take per-sub-category use case
 * responses, derive sub categories and products, sum balances into a totals row when TotalsFeature
 * is enabled, and then either group sub categories into titled sections through showProductSection
 * or render each sub category through showSubCategory. Offers arrive as nullable Displayable
 * values, and their click and dismiss callbacks are wrapped so they fire only for a non-null
 * offer. Remembered values are keyed on response, plus fetchFailures where shown, so they are
 * recomputed only when those inputs change.
 */
@file:JvmName("OfferListKt")

package app.disturbance

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.catalog.ProductsViewModel
import app.catalog.OffersViewModel
import app.display.Displayable
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.portfolio.LoanRules
import app.products.CurrencyUtils
import app.transactionlist.AccountTotalsListItem
import app.transactionlist.LoanTotalListItem
import presenter.Injector
import features.TotalsFeature
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import jalnoRex.OfferTracker
import products.state.FetchFailures
import app.navigation2.trackOfferViewed as trackOfferImpression
import nb.features.mmf.R as MmfR
import app.loan.Loan
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse
import java.math.BigDecimal
import java.util.TreeMap

/**
 * Shows one titled section of grouped products through showSubCategories, passing null for its two
 * nullable parameters and drawing the offer in its slot through showOfferIfVisible. The offer
 * callbacks are turned from (Displayable) -> Unit into no-argument lambdas that do nothing when
 * offer is null, so a section without an offer still gets valid handlers.
 */
@Composable
fun showProductSection(
    products: List<Pair<ProductSubCategory, List<Product>>>,
    title: String,
    onProductClick: (Product) -> Unit,
    offer: Displayable? = null,
    isOneToOneV2ViewSupported: Boolean,
    onOfferClicked: (Displayable) -> Unit = {},
    onOfferDismissed: (Displayable) -> Unit = {},
    footer: @Composable () -> Unit,
) {
    showSubCategories(title, products, null, null, onProductClick, footer) {
        showOfferIfVisible(
            offer,
            isOneToOneV2ViewSupported,
            { offer?.let(onOfferClicked) },
            { offer?.let(onOfferDismissed) },
        )
    }
}

/**
 * Lays out the accounts and cards part: a header, an optional totals row, and then either two
 * grouped sections or one block per sub category. displayable is the account offer and
 * displayable2 the card offer throughout. In the flat layout, an offer whose category has no sub
 * category in response is still shown on its own, above the list for accounts and below it for
 * cards.
 */
@Composable
fun showOffers(
    response: List<GetProductsBySubCategoryUseCaseResponse>,
    product: Boolean,
    displayable: Displayable?,
    displayable2: Displayable?,
    onOfferClicked: (Displayable) -> Unit,
    onOfferDismissed: (Displayable) -> Unit,
    isOneToOneV2ViewSupported: (Displayable?) -> Boolean,
    jalnoRex: OfferTracker,
    appVariantName: AppVariant = Injector.get(AppVariant::class.java),
    viewModel: OffersViewModel,
    onProductClick: (Product) -> Unit,
    groupByCategory: Boolean,
    showExploreActions: Boolean,
    onExploreAccountsClicked: () -> Unit,
    onExploreCardsClicked: () -> Unit,
    fetchFailures: FetchFailures,
) {
    // Keeps null sub categories, so there is one entry per response item; it is used only for the
    // firstOrNull lookups below.
    val subCategories = remember(response) { response.flatMap { listOf(it.productSubCategory) } }
    // True when at least one response item has a product; it gates the totals row, so a screen
    // with no products shows no totals.
    val hasProducts = remember(response) {
        response.flatMap { it.products.products.toMutableList() }.isNotEmpty()
    }
    Column {
        // Not remembered, so it is rebuilt on each recomposition; it collects the distinct
        // overTimeData values of all products, which are then compared with ProductCategory
        // values.
        val categories = response
            .flatMap { it.products.products.toMutableList() }
            .map { it.overTimeData }
            .toSet()
        // Keeps the order ACCOUNT then CARD and drops whichever no product has; with no products
        // the header gets an empty list.
        val shownCategories = listOf(ProductCategory.ACCOUNT, ProductCategory.CARD).intersect(categories).toList()
        categoryHeader(product, shownCategories, null)

        // The totals row needs the feature enabled for this app variant and at least one product
        // in any sub category, even if no account product has a balance.
        if (TotalsFeature.isEnabled(appVariantName) && hasProducts) {
            val totals = remember(response) {
                val accountProducts = response
                    .filter {
                        it.productSubCategory == ProductSubCategory.ACCOUNT ||
                            ProductSubCategory.subCategoriesOf(ProductCategory.ACCOUNT).contains(it.productSubCategory)
                    }
                    .flatMap { it.products.products.toMutableList() }
                val appVariant = viewModel.variant
                // Sums the account balances per currency
                val totalsByCurrency = TreeMap<String, BigDecimal>(CurrencyUtils.CurrencyComparator(appVariant))
                // Balances are grouped with balanceText as the key, and products with a null
                // balance are skipped. Example: two products with the same balanceText and
                // balances 40 and -15 leave a total of 25 under that key.
                for (accountProduct in accountProducts) {
                    val balance = accountProduct.balance
                    if (balance != null) {
                        val sum = totalsByCurrency[accountProduct.balanceText] ?: BigDecimal.ZERO
                        totalsByCurrency[accountProduct.balanceText] = sum.add(balance)
                    }
                }
                val balances = ArrayList<Pair<BigDecimal, String>>()
                for ((currency, total) in totalsByCurrency) {
                    // A currency whose balances cancel out, such as 30 and -30, is left out;
                    // compareTo is used so that 0.00 and 0 both count as zero.
                    if (total.compareTo(BigDecimal.ZERO) != 0) {
                        balances.add(Pair(total, currency))
                    }
                }
                // The local currency total plus at most two foreign currency totals
                val item = AccountTotalsListItem()
                // balances follows the comparator's order, so that order decides which two
                // non-default currencies fill the foreign slots; a third or later foreign currency
                // is not shown. A default currency goes to homeBalance wherever it appears.
                var hasFirstForeign = false
                var hasSecondForeign = false
                for (i in 0 until balances.size) {
                    val (balance, currency) = balances[i]
                    if (CurrencyUtils.isDefaultCurrency(currency, appVariant)) {
                        item.homeBalance = balance
                    } else if (!hasFirstForeign) {
                        item.firstForeignBalance = balance
                        item.firstForeignCurrency = currency
                        hasFirstForeign = true
                    } else if (!hasSecondForeign) {
                        item.secondForeignBalance = balance
                        item.secondForeignCurrency = currency
                        hasSecondForeign = true
                    }
                }
                // When every total is zero or no account product has a balance, homeBalance is set
                // to zero explicitly; if only foreign totals are non-zero, homeBalance is not
                // assigned here.
                if (balances.size == 0) {
                    item.homeBalance = BigDecimal.ZERO
                }
                item
            }
            showAccountTotals(totals)
        }

        // Account offer shown on its own when there is no account sub category
        if (!groupByCategory) {
            // Matches the plain ACCOUNT value as well as its sub categories; null entries never
            // match. The account offer is drawn on its own only when no such sub category is
            // present.
            val accountSubCategory = subCategories.firstOrNull {
                ProductSubCategory.subCategoriesOf(ProductCategory.ACCOUNT).contains(it) ||
                    it == ProductSubCategory.ACCOUNT
            }
            if (accountSubCategory == null && displayable != null) {
                val isSupported = isOneToOneV2ViewSupported(displayable)
                showSubCategoryOffer(
                    displayable,
                    ProductSubCategory.ACCOUNT,
                    { onOfferClicked(displayable) },
                    { onOfferDismissed(displayable) },
                    isSupported,
                )
            }
        }

        // Impressions for both offers are reported each time this branch composes, even if a
        // section below ends up hidden.
        if (groupByCategory) {
            trackOfferImpression(jalnoRex, displayable)
            trackOfferImpression(jalnoRex, displayable2)
            // The private helpers at the end split response into account and card sub category
            // sets, then into ordered (sub category, products) pairs for the two sections.
            val accountSubCategories = remember(response) {
                viewModel.getSubCategories(response, ProductCategory.ACCOUNT)
            }
            val accountProducts = remember(response) { viewModel.getProducts(response, accountSubCategories) }
            val cardSubCategories = remember(response) {
                viewModel.getSubCategories(response, ProductCategory.CARD)
            }
            val cardProducts = remember(response) { viewModel.getProducts(response, cardSubCategories) }
            // A section is shown when it has products or explore actions are enabled, but never
            // when that category's fetch failed. Example: no cards, showExploreActions true and
            // cardFetchFailed false give a cards section holding only the explore entry.
            val showAccounts = remember(response, fetchFailures) {
                (accountProducts.isNotEmpty() || showExploreActions) && !fetchFailures.accountFetchFailed
            }
            val showCards = remember(response, fetchFailures) {
                (cardProducts.isNotEmpty() || showExploreActions) && !fetchFailures.cardFetchFailed
            }
            // The explore entry is passed as the section footer and is only rendered when
            // showExploreActions is set.
            if (showAccounts) {
                showProductSection(
                    accountProducts,
                    stringResource(R.string.G_Accounts),
                    onProductClick,
                    displayable,
                    isOneToOneV2ViewSupported(displayable),
                    { displayable?.let(onOfferClicked) },
                    { displayable?.let(onOfferDismissed) },
                ) {
                    if (showExploreActions) showTitleWithIcon(stringResource(R.string.Finances_ExploreNewAccounts), testTag = MmfR.id.contextual_entry_explore_accounts.toString(), onClick = onExploreAccountsClicked)
                }
            }
            if (showCards) {
                showProductSection(
                    cardProducts,
                    stringResource(R.string.G_Cards),
                    onProductClick,
                    displayable2,
                    isOneToOneV2ViewSupported(displayable2),
                    { displayable2?.let(onOfferClicked) },
                    { displayable2?.let(onOfferDismissed) },
                ) {
                    if (showExploreActions) showTitleWithIcon(stringResource(R.string.Finances_ExploreNewCards), testTag = MmfR.id.contextual_entry_explore_cards.toString(), onClick = onExploreCardsClicked)
                }
            }
        } else {
            // Flat layout: one block per response item in response order; items with a null sub
            // category are skipped entirely, including impression tracking.
            for (item in response) {
                val subCategory = item.productSubCategory
                if (subCategory != null) {
                    // The offer goes with the first account and the first card sub category
                    val showOffer = remember {
                        // remember has no keys, so this choice is made on first composition at
                        // this position and reused afterwards. Excluded sub categories never get
                        // the inline offer; otherwise matching uses subCategoriesOf only, without
                        // the plain ACCOUNT or CARD values. Example: account-type A1 and A2 and
                        // card-type C1 in that order give true only for A1 and C1.
                        if (!ProductSubCategory.isOfferExcluded(subCategory)) {
                            subCategories.firstOrNull {
                                ProductSubCategory.subCategoriesOf(ProductCategory.ACCOUNT).contains(it)
                            } == subCategory ||
                                subCategories.firstOrNull {
                                    ProductSubCategory.subCategoriesOf(ProductCategory.CARD).contains(it)
                                } == subCategory
                        } else {
                            false
                        }
                    }
                    // ACCOUNT and the sub categories in subCategoriesOf(ACCOUNT) take displayable.
                    // Every other sub category takes displayable2.
                    val offer = if (subCategory == ProductSubCategory.ACCOUNT ||
                        ProductSubCategory.subCategoriesOf(ProductCategory.ACCOUNT).contains(subCategory)
                    ) displayable else displayable2
                    // Tracked per item, so the same offer is reported once for each sub category
                    // that maps to it.
                    trackOfferImpression(jalnoRex, offer)
                    val isSupported = isOneToOneV2ViewSupported(offer)
                    showSubCategory(
                        item,
                        subCategory,
                        showOffer,
                        onProductClick = onProductClick,
                        offer = offer,
                        isOneToOneV2ViewSupported = isSupported,
                        onOfferClicked = { offer?.let(onOfferClicked) },
                        onOfferDismissed = { offer?.let(onOfferDismissed) },
                    )
                }
            }
        }

        // Card offer shown on its own when there is no card sub category
        if (!groupByCategory) {
            val cardSubCategory = subCategories.firstOrNull {
                ProductSubCategory.subCategoriesOf(ProductCategory.CARD).contains(it) ||
                    it == ProductSubCategory.CARD
            }
            // Mirrors the account offer at the top, but is drawn after the list; null entries in
            // subCategories never match.
            if (cardSubCategory == null && displayable2 != null) {
                val isSupported = isOneToOneV2ViewSupported(displayable2)
                showSubCategoryOffer(
                    displayable2,
                    ProductSubCategory.CARD,
                    { onOfferClicked(displayable2) },
                    { onOfferDismissed(displayable2) },
                    isSupported,
                )
            }
        }
    }
}

/**
 * Loans counterpart of showOffers with a single offer: a header, an optional paid and left-to-pay
 * totals row, an empty-state prompt or offer once loaded with no loans, then either mortgage and
 * other-loan sections or one block per sub category.
 */
@Composable
fun showLoanOffers(
    response: List<GetProductsBySubCategoryUseCaseResponse>,
    showHeader: Boolean,
    offer: Displayable?,
    onOfferClicked: (Displayable) -> Unit,
    onOfferDismissed: (Displayable) -> Unit,
    isOneToOneV2ViewSupported: (Displayable?) -> Boolean,
    jalnoRex: OfferTracker,
    appVariant: AppVariant = Injector.get(AppVariant::class.java),
    onProductClick: (Product) -> Unit,
    groupByCategory: Boolean,
    isLoaded: Boolean,
    expanded: Boolean,
    showLoanPrompt: Boolean,
    viewModel: ProductsViewModel,
    showExploreActions: Boolean,
    onExploreHomeLoansClicked: () -> Unit,
    onExploreLoansClicked: () -> Unit,
    fetchFailures: FetchFailures,
) {
    // Includes null sub categories; its first entry decides which block carries the offer in the
    // flat layout.
    val subCategories = remember(response) { response.flatMap { listOf(it.productSubCategory) } }
    Column {
        categoryHeader(showHeader, listOf(ProductCategory.LOAN), null)
        val products = remember(response) { response.flatMap { it.products.products.toMutableList() } }
        // Totals appear only if some product's settings differ from CREDIT_LOAN; a list holding
        // only CREDIT_LOAN products shows no totals row.
        val showTotals = remember(products) {
            TotalsFeature.isEnabled(appVariant) && products.isNotEmpty() &&
                products.any { it.settings != ProductSubCategory.CREDIT_LOAN }
        }
        if (showTotals) {
            var paid = BigDecimal.ZERO
            var leftToPay = BigDecimal.ZERO
            // Both sums use absolute values, and products with CREDIT_LOAN settings or excluded by
            // LoanRules add nothing. Example: balances -1200 and 300 with paid amounts 800 and
            // null give leftToPay 1500 and paid 800.
            for (loan in products) {
                if (loan.settings != ProductSubCategory.CREDIT_LOAN && !LoanRules.isExcludedFromTotals(loan)) {
                    val balance = loan.balance
                    if (balance != null) {
                        leftToPay = leftToPay.add(balance.abs())
                    }
                    // Only products that are Loan instances have a paid amount; other products add
                    // to leftToPay only.
                    val paidAmount = (loan as? Loan)?.paidAmount()
                    if (paidAmount != null) {
                        paid = paid.add(paidAmount.abs())
                    }
                }
            }
            val item = LoanTotalListItem(paid, leftToPay)
            item.paid = paid
            item.leftToPay = leftToPay
            showLoanTotals(item)
        }

        // Nothing here renders until isLoaded is true. showLoanPrompt takes precedence, so the
        // prompt replaces the offer; with no prompt and a null offer nothing is shown.
        if (products.isEmpty() && isLoaded) {
            if (showLoanPrompt) {
                showNoLoansEmptyState({ viewModel.onLoanPromptClicked() })
            } else {
                if (offer != null) {
                    val isSupported = isOneToOneV2ViewSupported(offer)
                    showSubCategoryOffer(
                        offer,
                        ProductSubCategory.LOAN,
                        { onOfferClicked(offer) },
                        { onOfferDismissed(offer) },
                        isSupported,
                    )
                }
            }
        }

        if (groupByCategory) {
            // Mortgages get their own section, apart from the other loans
            val loanSubCategories = remember(response) {
                // MORTGAGE is dropped so mortgage products appear only in the home loans section
                // and are not repeated among the other loans.
                viewModel.getSubCategories(response, ProductCategory.LOAN)
                    .filter { it != ProductSubCategory.MORTGAGE }
                    .toSet()
            }
            val loanProducts = remember(response) { viewModel.getProducts(response, loanSubCategories) }
            val mortgageProducts = remember(response) {
                viewModel.getProducts(response, setOf(ProductSubCategory.MORTGAGE))
            }
            // A single impression for the offer, reported whether or not either section is shown.
            trackOfferImpression(jalnoRex, offer)
            // Both flags test loanFetchFailed, so a failed loan fetch hides mortgages and other
            // loans together.
            val showMortgages = remember(response, fetchFailures) {
                (mortgageProducts.isNotEmpty() || showExploreActions) && !fetchFailures.loanFetchFailed
            }
            val showLoans = remember(response, fetchFailures) {
                (loanProducts.isNotEmpty() || showExploreActions) && !fetchFailures.loanFetchFailed
            }
            // The offer is attached only to the home loans section.
            if (showMortgages) {
                showProductSection(
                    mortgageProducts,
                    stringResource(R.string.G_HomeLoans),
                    onProductClick,
                    offer,
                    isOneToOneV2ViewSupported(offer),
                    { offer?.let(onOfferClicked) },
                    { offer?.let(onOfferDismissed) },
                ) {
                    if (showExploreActions) showTitleWithIcon(stringResource(R.string.Finances_ExploreNewHomeLoans), testTag = MmfR.id.contextual_entry_explore_home_loans.toString(), onClick = onExploreHomeLoansClicked)
                }
            }
            if (showLoans) {
                // No offer or offer callbacks are passed here, so this section gets the defaults:
                // a null offer and no-op handlers.
                showProductSection(
                    loanProducts,
                    stringResource(R.string.G_Loans),
                    onProductClick,
                    isOneToOneV2ViewSupported = isOneToOneV2ViewSupported(offer),
                ) {
                    if (showExploreActions) showTitleWithIcon(stringResource(R.string.Finances_ExploreNewLoans), testTag = MmfR.id.contextual_entry_explore_other_loans.toString(), onClick = onExploreLoansClicked)
                }
            }
        } else {
            for (item in response) {
                val subCategory = item.productSubCategory
                if (subCategory != null) {
                    // The offer goes with the first sub category only
                    val showOffer = remember {
                        // remember has no keys, so the result is fixed at first composition for
                        // this position. subCategories is non-empty inside this loop, so first()
                        // cannot throw; its value may be null, which never equals subCategory.
                        !ProductSubCategory.isOfferExcluded(subCategory) && subCategories.first() == subCategory
                    }
                    // Reported once per non-null sub category, so with three sub categories the
                    // same offer is tracked three times per composition.
                    trackOfferImpression(jalnoRex, offer)
                    val isSupported = isOneToOneV2ViewSupported(offer)
                    showSubCategory(
                        item,
                        subCategory,
                        showOffer,
                        expanded,
                        onProductClick,
                        offer,
                        isSupported,
                        { offer?.let(onOfferClicked) },
                        { offer?.let(onOfferDismissed) },
                    )
                }
            }
        }
    }
}

/**
 * Renders one sub category's products through showProductList, passing null for its two nullable
 * parameters and putting showOfferIfVisible in the list's slot. Then, only when showOffer is true
 * and offer is non-null, it adds a full showOfferCard below the list. The callbacks take no
 * argument because callers have already bound them to their offer.
 */
@Composable
fun showSubCategory(
    response: GetProductsBySubCategoryUseCaseResponse,
    subCategory: ProductSubCategory,
    showOffer: Boolean,
    expanded: Boolean = false,
    onProductClick: (Product) -> Unit,
    offer: Displayable?,
    isOneToOneV2ViewSupported: Boolean,
    onOfferClicked: () -> Unit,
    onOfferDismissed: () -> Unit,
) {
    showProductList(
        response.products.products.toMutableList(),
        subCategory,
        expanded,
        null,
        null,
        onProductClick,
    ) {
        showOfferIfVisible(offer, isOneToOneV2ViewSupported, onOfferClicked, onOfferDismissed)
    }
    if (showOffer && offer != null) {
        showOfferCard(offer, onOfferClicked, onOfferDismissed, isOneToOneV2ViewSupported)
    }
}

/** The sub categories of [category] that [response] holds, in response order. */
private fun OffersViewModel.getSubCategories(
    response: List<GetProductsBySubCategoryUseCaseResponse>,
    category: ProductCategory,
): Set<ProductSubCategory> =
    response.mapNotNull { it.productSubCategory }.filter { it.category == category }.toSet()

/** The products of [response] for each of [subCategories], grouped by sub category in response order. */
private fun OffersViewModel.getProducts(
    response: List<GetProductsBySubCategoryUseCaseResponse>,
    subCategories: Set<ProductSubCategory>,
): List<Pair<ProductSubCategory, List<Product>>> =
    response.mapNotNull { item ->
        item.productSubCategory?.takeIf { it in subCategories }?.let { it to item.products.products.toList() }
    }
