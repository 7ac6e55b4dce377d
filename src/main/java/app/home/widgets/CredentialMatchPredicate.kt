/*
 * Accepts a product only if its category equals productType, its credentials id is listed, and it
 * is not closed.
 */
package app.home.widgets

import app.product2.TinkProduct

class CredentialMatchPredicate(private val presenter: AbstractPersonalizedWidget, private val credentialIds: List<String>) :
    (TinkProduct) -> Boolean {
    override fun invoke(product: TinkProduct) =
        presenter.run {
            product.category == productType && credentialIds.contains(product.credentialsId) && !product.isClosed
        }
}
