package app.remote

import F8.Observable

import I8.Function

import app.googlepay.GooglePayTokenRefIds
import app.googlepay.GooglePayTokenRefIdsResponse

object TokenRefsFlattener : Function<GooglePayTokenRefIdsResponse, Observable<Map.Entry<String, GooglePayTokenRefIds>>> {

    /**
     * There is one emission per card id key, and an empty map completes with nothing emitted.
     */
    override fun apply(refs: GooglePayTokenRefIdsResponse): Observable<Map.Entry<String, GooglePayTokenRefIds>> = Observable.fromIterable(refs.cardWithTokens.entries)

}
