/*
 * Groups one provider, one credential and its products, plus an optional per-product item map and
 * an icon flag that defaults to off.
 */
package app.product2

import credentials.Credential
import provider.ProviderDetails

data class TinkDataHolder(
    val provider: ProviderDetails,
    val credential: Credential,
    val products: List<TinkProduct>,
    val productsWithItems: Map<TinkProduct, Any?>? = null,
    val displayIcon: Boolean = false
)
