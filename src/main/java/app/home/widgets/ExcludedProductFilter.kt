/*
 * Keeps only products that are not yet among the widget's element ids, leaving the match to
 * isInWidgetElementIds.
 */
package app.home.widgets

import app.payments.accounts.Product
import io.reactivex.rxjava3.functions.Predicate

class ExcludedProductFilter(private val presenter: AbstractPersonalizedWidget, private val widgetElementIds: HashSet<String>) : Predicate<Product> {

    override fun test(product: Product): Boolean =
        !presenter.run { isInWidgetElementIds(widgetElementIds, product) }
}
