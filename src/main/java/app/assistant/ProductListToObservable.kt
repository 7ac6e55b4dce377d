/*
 * Emits a list of search options one at a time as an Observable, in list order; observeProducts
 * flattens with it and then collects the options back into one list.
 */
package app.assistant

import app.flow2.BaseSearchOption
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object ProductListToObservable : Function<List<BaseSearchOption>, Observable<BaseSearchOption>> {

    override fun apply(options: List<BaseSearchOption>): Observable<BaseSearchOption> =
        Observable.fromIterable(options)
}
