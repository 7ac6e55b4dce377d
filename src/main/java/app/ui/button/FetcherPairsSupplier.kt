/*
 * For kind 1, supplies a list of factory and type pairs from the entries of m_2.a, sorted by
 * r_2(); any other kind yields Unit.
 */
package app.ui.button

import Y3.r_2
import coil3.util.FetcherServiceLoaderTarget
import t4.m_2

private class FetcherPairsSupplier(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> m_2.a.value.sortedWith(r_2()).mapNotNull {
            @Suppress("UNCHECKED_CAST")
            val target = it as FetcherServiceLoaderTarget<Any>
            // An entry whose type() is null is dropped instead of being paired.
            target.factory() to (target.type() ?: return@mapNotNull null)
        }
        else -> Unit
    }
}
