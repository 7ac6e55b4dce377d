/*
 * Returns the option list unchanged, now typed as an Iterable.
 */
package app.assistant

import search2.BraveLixOption

object IterableMapper : I8.g_2<List<BraveLixOption>, Iterable<BraveLixOption>> {
    override fun apply_2(value: List<BraveLixOption>): Iterable<BraveLixOption> {
        return value
    }
}
