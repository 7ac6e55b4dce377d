/*
 * Carries three untyped slots, first, second and third, and maps a list of provider and credential
 * pairs to a SingleSource of TinkDataHolder lists. An empty input returns at once without reading
 * any slot. Otherwise first, when set, is called with the entries and any non-null result is
 * returned as is; only when it is unset or gives null are the entries combined with products from
 * second, which must be a TinkRepository, through ProviderProductCombiner. third, when set,
 * filters those products, and when null every product is kept.
 */
package app.call

import app.bank.logo.ProviderProductCombiner
import app.bank.logo.filterProducts
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import app.tink.TinkRepository
import credentials.Credential
import io.reactivex.rxjava3.core.SingleSource
import provider.ProviderDetails

class StageMapper : I8.g_2<List<Any?>, SingleSource<List<TinkDataHolder>>> {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    override fun apply_2(o: List<Any?>): SingleSource<List<TinkDataHolder>> {
        @Suppress("UNCHECKED_CAST")
        val entries = o as List<Pair<ProviderDetails, Credential?>>

        return if (entries.isEmpty()) {
            F8.n_2.i(emptyList<TinkDataHolder>())
        } else {
            val mapper = first as Function1<Any?, Any?>?
            if (mapper != null) {
                @Suppress("UNCHECKED_CAST")
                val custom = mapper.invoke(entries) as F8.n_2<List<TinkDataHolder>>?
                if (custom != null) {
                    return custom
                }
            }
            F8.n_2.t(
                F8.n_2.i(entries),
                (second as TinkRepository).filterProducts { product ->
                    @Suppress("UNCHECKED_CAST")
                    (third as ((TinkProduct) -> Boolean)?)?.invoke(product) ?: true
                }.toList(),
                ProviderProductCombiner
            )
        }
    }
}
