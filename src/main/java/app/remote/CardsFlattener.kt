package app.remote

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.googlepay.GooglePayVerificationDetailsResponse

/**
 * Turns the cards of a verification details response into a stream of single cards.
 */
object CardsFlattener : Function<GooglePayVerificationDetailsResponse, Observable<*>> {

    /**
     * Each card is emitted in list order, and an empty list gives an empty stream rather than an
     * error.
     */
    override fun apply(res: GooglePayVerificationDetailsResponse): Observable<*> = Observable.fromIterable(res.cards)

}
