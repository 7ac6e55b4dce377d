/*
 * Groups one linked bank's products with its provider details and credential; icon may be null.
 */
package app.banking.model

import app.credentials.Credential
import app.product2.TinkProduct
import provider.ProviderDetails

data class OtherBank @JvmOverloads constructor(
    val label: String,
    val accounts: List<TinkProduct>,
    val icon: Int?,
    val provider: ProviderDetails,
    val credential: Credential,
)
