/*
 * Builds a widget's entries each time get is called. With permissions, it fetches products of the
 * source's productType and combines them with the source's accounts. It then applies an
 * ExcludedProductFilter built from the given entries' product ids and turns each result into a
 * widget entry. Any error is replaced by source.mapError's value.
 */
package app.home.widgets

import app.personalization.SettingsEntry
import io.reactivex.rxjava3.functions.Supplier

//робота з продуктами
class WidgetElementsSupplier(val source: AbstractPersonalizedWidget, val widgetElements: List<SettingsEntry>) : Supplier<Any> {

    override fun get(): Any {
        val elements: F8.i_2<Any> = if (source.hasPermissions()) {
            // Entries without a product id add nothing to the set.
            val set = widgetElements.mapNotNull { it.productId() }.toHashSet()
            val productType = source.productType
            val products = source.productService.fetchProducts(productType, false)
                    .e { source.reportError(it) }
                    .h(ProductListMapper)
            F8.i_2.f(products, source.observeAccounts())
                    .k(ExcludedProductFilter(source, set))
                    .r<Any> { source.toWidgetEntry(it) }
        } else {
            R8.t_2.a
        }
        return elements.onErrorReturn { error: Throwable -> source.mapError(error) }
    }
}
