package app.call

import app.bank.logo.ProductHelpers
import app.bank.logo.ProviderProductCombiner
import app.tink.TinkRepository

class StageMapper : I8.g_2 {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    override fun apply_2(o: Any?): Any {
        val entries = o as List<*>

        // An empty list short-circuits to an empty result without using second or third.
        return if (entries.isEmpty()) {
            F8.n_2.i(emptyList<Any>())
        } else {
            // first is an optional override; if it is absent or returns null, the default
            // combination below is used.
            val mapper = first as Function1<Any?, Any?>?
            if (mapper != null) {
                val custom = mapper.invoke(entries) as F8.n_2<*>?
                if (custom != null) {
                    return custom
                }
            }
            F8.n_2.t(
                F8.n_2.i(entries),
                ProductHelpers.fetchProducts(second as TinkRepository, third as Function1<*, *>).B(),
                ProviderProductCombiner.INSTANCE
            )
        }
    }
}
