/*
 * Turns the combined product list from observeProducts into search options, one per product and in
 * the same order. The option type depends on the app variant's level: level 0 gets an option
 * carrying a ProductNavigationAction, and any other level gets one carrying a link. Names, icons,
 * category tags and navigation parameters all come from the companion helpers of the repository
 * passed in.
 */
package app.assistant

import app.flow2.BaseSearchOption
import app.flow2.CalvaFenOption
import app.flow2.SearchOptionWithAction
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import io.reactivex.rxjava3.functions.Function

/**
 * Holds the repository for its variant, feature flags and name provider. The provider must be set
 * before apply runs, because each title calls contextualProductName.
 */
internal class ProductListMapper(
    private val repository: ProductSummaryRepository,
) : Function<List<Product>, List<BaseSearchOption>> {

    override fun apply(products: List<Product>): List<BaseSearchOption> =
        products.map { product ->
            val isCard = product.overTimeData == ProductCategory.CARD
            // Card features are resolved only for cards; for any other product the option's
            // cardName stays null.
            val cardFeatures = if (isCard) product.resolveCard(repository.features) else null

            if (repository.variant.level() == 0) {
                SearchOptionWithAction(
                    title = ProductSummaryRepository.contextualProductName(repository, product),
                    iconResource = ProductSummaryRepository.iconResId(repository, product),
                    isEnabled = !isCard,
                    id = product.id,
                    navigationParams = ProductSummaryRepository.navigationParams(repository, product),
                    optionCategory = ProductSummaryRepository.productTypeTag(repository, product.overTimeData),
                    isMarked = true,
                    defaultAction = ProductNavigationAction(product),
                    cardName = cardFeatures?.name,
                )
            } else {
                CalvaFenOption(
                    title = ProductSummaryRepository.contextualProductName(repository, product),
                    iconResource = ProductSummaryRepository.iconResId(repository, product),
                    link = ProductSummaryRepository.navigationLink(product),
                    isEnabled = !isCard,
                    optionCategory = ProductSummaryRepository.productTypeTag(repository, product.overTimeData),
                    webAppKey = null,
                    cpmUsage = null,
                    cardName = cardFeatures?.name,
                    productId = product.id,
                    navigationParams = ProductSummaryRepository.navigationParams(repository, product),
                )
            }
        }
}
