/*
 * Makes one TinkDataHolder per provider pair that has a credential, holding the products whose
 * credentialsId equals that credential's id, in pair order.
 */
package app.bank.logo

import credentials.Credential
import io.reactivex.rxjava3.functions.BiFunction
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import provider.ProviderDetails

internal object ProviderProductCombiner :
    BiFunction<List<Pair<ProviderDetails, Credential?>>, List<TinkProduct>, List<TinkDataHolder>> {
    override fun apply(pairs: List<Pair<ProviderDetails, Credential?>>, tinkProducts: List<TinkProduct>): List<TinkDataHolder> {
        val datas = ArrayList<TinkDataHolder>()
        for ((providerDetails, credential) in pairs) {
            // Pairs without a credential are dropped; a credential with no matching product still
            // yields a holder with an empty list.
            if (credential != null) {
                val prods = ArrayList<TinkProduct>()
                for (prod in tinkProducts) {
                    if (prod.credentialsId == credential.id) {
                        prods.add(prod)
                    }
                }
                datas.add(TinkDataHolder(providerDetails, credential, prods))
            }
        }
        return datas

    }
}
