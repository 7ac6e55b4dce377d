/*
 * Maps one token reference to the stream from a TokenRequestSource for that reference. That stream
 * is then passed through j with a ProductIdMatcher built from the same reference.
 */
package app.payment.tokens

import account.ProductIdMatcher

class TokenFetcher(private val client: TapAndPayClients, private var cardType: Int):
        I8.g_2<String, F8.n_2<Pair<Int?, String>>> {

    override fun apply_2(tokenRef: String): F8.n_2<Pair<Int?, String>> {
        val aSource: F8.p_2<Int> = TokenRequestSource(client, cardType, tokenRef)
        val aObservable: F8.n_2<Int> = S8.b_2(aSource)
        return aObservable.j(ProductIdMatcher(tokenRef))
    }

}
