/*
 * Replaces any error with an empty stream, so the failure counts as no entries.
 */
package app.home.widgets

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ErrorToEmptyMapper : Function<Throwable, Observable<Nothing>> {
    override fun apply(t: Throwable): Observable<Nothing> = Observable.empty()
}
