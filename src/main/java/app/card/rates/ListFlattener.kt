/*
 * Returns a rate list unchanged, typed as an Iterable for flattening.
 */
package app.card.rates

import I8.g_2
import app.currency.Currency2

object ListFlattener : g_2<List<Currency2>, Iterable<Currency2>> {
    override fun apply_2(p: List<Currency2>): Iterable<Currency2> = p
}
