/*
 * One provider's credentials with the visible products found under those credentials.
 */
package app.products2

import app.product2.TinkProduct
import credentials.Credential
import provider.ProviderDetails

data class GroupedTinkData(
    val provider: ProviderDetails,
    val credentials: Credential,
    val products: List<TinkProduct>
)
