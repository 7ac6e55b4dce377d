/*
 * Loads the user's accounts, cards, loans and, where allowed, custody products, and turns them
 * into search options delivered as a data stream. observeProducts fetches the four categories in
 * parallel, joins them in that order, maps them with ProductListMapper and delivers the list on
 * the main thread. The companion helpers compute each option's title, icon, category tag, link and
 * navigation parameters, and ProductListMapper calls them with this repository.
 * setContextualProductNameProvider must be called before the stream maps any product, because
 * every title reads that provider.
 */
package app.assistant

import app.common.features.FeatureFlags
import app.flow2.BaseSearchOption
import app.functions.ContextualProductNameProvider
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.products.ProductDisplay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import notifications.NotificationCallbacks
import permissions.UserAuthorisationPermissions
import streams.DataStream
import streams.toDataStream

/**
 * variant and features are public because ProductListMapper reads them, the first to choose the
 * option type and the second to resolve card features.
 */
class ProductSummaryRepository(
    val variant: AppVariant,
    private val service: ProductService,
    private val userPermissions: UserAuthorisationPermissions,
    val features: FeatureFlags,
) : ConsentOutcome {

    /**
     * Reading this before setContextualProductNameProvider runs throws
     * UninitializedPropertyAccessException. The outer onErrorReturnItem in observeProducts turns
     * that error into an empty list.
     */
    private lateinit var contextualProductNameProvider: ContextualProductNameProvider

    /**
     * Replaces any earlier provider; every title built after this call reads the new one.
     */
    override fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
        this.contextualProductNameProvider = contextualProductNameProvider
    }

    /**
     * Each category fetch falls back to an empty list on error, so one failed category does not
     * fail the zip: if the loan call fails, accounts, cards and custody still appear. The zipped
     * list is ordered accounts, cards, loans, custody, and it keeps that order through mapping,
     * flattening and collecting. Fetching and mapping run on the IO scheduler and results arrive
     * on the main thread. Any later error, such as one thrown while mapping, yields an empty list.
     */
    override fun observeProducts(): DataStream<List<BaseSearchOption>> =
        Single.zip<List<Product>, List<Product>, List<Product>, List<Product>, List<Product>>(
            service.getProducts(ProductCategory.ACCOUNT, false)
                .map(AccountsListMapper)
                .onErrorReturnItem(emptyList()),
            service.getProducts(ProductCategory.CARD, false)
                .map(CardsListMapper)
                .onErrorReturnItem(emptyList()),
            service.getProducts(ProductCategory.LOAN, false)
                .map(LoansListMapper)
                .onErrorReturnItem(emptyList()),
            // Custody products are only fetched for level 1 variants with investments access.
            if (variant.level() == 1) {
                // Custody is fetched only when the variant level is 1 and the user holds
                // investments read permission; otherwise that slot of the zip is an empty list, as
                // it is at every other level.
                if (userPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.INVESTMENTS_READ)) {
                    service.getProducts(ProductCategory.CUSTODY, false)
                        .map(CustodyListMapper)
                        .onErrorReturnItem(emptyList())
                } else {
                    Single.just(emptyList())
                }
            } else {
                Single.just(emptyList())
            },
            Function4 { accounts, cards, loans, custody -> accounts + cards + loans + custody },
        )
            .map(ProductListMapper(this))
            .flatMapObservable(ProductListToObservable)
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(emptyList())
            .toFlowable()
            .toDataStream()

    companion object {
        // Gives the icon name and link that an option navigates with. Accounts, cards and loans
        // use navigationLink, cards get no icon, custody gets a fixed savings link, and any other
        // category gets null.
        fun navigationParams(
            repository: ProductSummaryRepository,
            product: Product,
        ): Map<String, String>? =
            when (product.overTimeData) {
                ProductCategory.ACCOUNT -> mapOf(
                    "navigation_icon" to "accounts",
                    "navigation_link" to navigationLink(product),
                )
                ProductCategory.CARD -> mapOf(
                    "navigation_link" to navigationLink(product),
                )
                ProductCategory.LOAN -> mapOf(
                    "navigation_icon" to "otherLoan",
                    "navigation_link" to navigationLink(product),
                )
                ProductCategory.CUSTODY -> mapOf(
                    "navigation_icon" to "investments",
                    "navigation_link" to "/savings/account/",
                )
                else -> null
            }

        // Cards use their details' title resource when details and that id are present, and the
        // default card drawable otherwise. Loans ask ProductDisplay, and categories without a case
        // return -1.
        fun iconResId(
            repository: ProductSummaryRepository,
            product: Product,
        ): Int {
            return when (product.overTimeData) {
                ProductCategory.ACCOUNT -> R.drawable.ic_amount
                ProductCategory.CARD -> product.details?.titleResId
                    ?: nb.features.products_common.R.drawable.ic_card_default
                ProductCategory.LOAN -> ProductDisplay.getLoanIcon(product)
                ProductCategory.CUSTODY -> R.drawable.ic_investments
                else -> -1
            }
        }

        // Tag for the option's category: for example, LOAN gives product-loan and an unlisted
        // category gives product.
        fun productTypeTag(
            repository: ProductSummaryRepository,
            category: ProductCategory,
        ): String {
            return when (category) {
                ProductCategory.ACCOUNT -> "product-account"
                ProductCategory.CARD -> "product-card"
                ProductCategory.LOAN -> "product-loan"
                ProductCategory.CUSTODY -> "product-custody"
                else -> "product"
            }
        }

        // Joins the provider's name and the raw number with one space, so a name of Savings and a
        // number of 1234 give Savings 1234. The provider must already be set.
        fun contextualProductName(
            repository: ProductSummaryRepository,
            product: Product,
        ): String = "${repository.contextualProductNameProvider.nameFor(product)} ${product.rawNumber}"

        // Account and loan links end in the SHA-256 hex of the product id, and card links use the
        // id as it is. Other categories, custody included, get an empty string; navigationParams
        // gives custody a fixed link instead of calling this.
        fun navigationLink(product: Product): String {
            return when (product.overTimeData) {
                ProductCategory.ACCOUNT -> NotificationCallbacks.concat(
                    "/accounts/details/",
                    ProductDisplay.sha256Hex(product.id),
                )
                ProductCategory.CARD -> NotificationCallbacks.concat(
                    "/cards/c/",
                    product.id,
                )
                ProductCategory.LOAN -> NotificationCallbacks.concat(
                    "/loans/details/",
                    ProductDisplay.sha256Hex(product.id),
                )
                else -> ""
            }
        }
    }
}
