/*
 * Passes each suggestion list to F8.i_2.p as it is, keeping any null entries.
 */
package app.assistant

import app.flow2.BaseSearchOption

object ListToObservable : I8.g_2<List<BaseSearchOption?>, F8.i_2<BaseSearchOption?>> {
    override fun apply_2(value: List<BaseSearchOption?>): F8.i_2<BaseSearchOption?> {
        return F8.i_2.p(value)
    }
}
