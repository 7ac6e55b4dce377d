package app.crypto

import app.card2.Card
import app.card2.CardList
import io.reactivex.rxjava3.core.Single
import nb.common.networking.rest.RestRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * The cards service. The prefix is the cards service path (ServiceType.CARDS) and is inserted
 * unescaped.
 */
internal interface CardsApi {

    @GET("{prefix}")
    fun getCards(@Path(value = "prefix", encoded = true) prefix: String): Single<CardList>

    @GET("{prefix}/{cardId}")
    fun getCard(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("cardId") cardId: String): Single<Card>

    /** A JSON Patch of the card; the body is the list of operations. */
    @PATCH("{prefix}/{cardId}")
    fun patchCard(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("cardId") cardId: String,
            @Body patches: List<@JvmSuppressWildcards RestRequest>): Single<Card>
}
