/*
 * Maps a product to its credentialsId, returned untyped as Any for the caller.
 */
package accounts.widget

import app.product2.TinkProduct
import func.throwing.ThrowingFunction

internal object ApplicationIdExtractor : ThrowingFunction<TinkProduct, Any> {
    override fun apply(applicationId: TinkProduct): Any {
        return applicationId.credentialsId
    }
}
