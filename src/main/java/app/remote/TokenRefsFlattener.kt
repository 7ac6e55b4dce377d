/*
 * Emits each entry of a response's cardWithTokens map as a separate item, so each card can be
 * processed downstream. An empty map completes without items.
 */
package app.remote

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.googlepay.GooglePayTokenRefIds
import app.googlepay.GooglePayTokenRefIdsResponse

object TokenRefsFlattener : Function<GooglePayTokenRefIdsResponse, Observable<Map.Entry<String, GooglePayTokenRefIds>>> {

    override fun apply(refs: GooglePayTokenRefIdsResponse): Observable<Map.Entry<String, GooglePayTokenRefIds>> = Observable.fromIterable(refs.cardWithTokens.entries)

}
