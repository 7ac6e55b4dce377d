package app.insights3

import app.product2.TinkProduct
import io.reactivex.rxjava3.functions.Function

/**
 * Key selector that groups products by credentials id.
 */
object ProductMapper : Function<TinkProduct, String> {
    override fun apply(product: TinkProduct): String {
        return product.credentialsId
    }
}
