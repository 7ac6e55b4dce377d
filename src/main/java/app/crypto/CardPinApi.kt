/*
 * Declares the Retrofit calls for card PIN handling across the Nets, Evry and Tietoevry backends,
 * each returning an RxJava Single. Every path begins with an unencoded prefix, so a multi-segment
 * base path can be inserted. The Evry and Tietoevry pairs fetch a card public key and then post an
 * encrypted CardPinInputData. The Nets calls post a session key or a key-exchange request instead.
 */
package app.crypto

import app.card2.CardPinInputData
import app.card2.CardPinPublicKey
import app.card2.EncryptedPin
import app.card2.EncryptionKey
import app.card2.PinCryptoData
import app.card2.PinKeyExchangeRequest
import app.card2.VppPinCredentials
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface CardPinApi {

    /**
     * panId is encoded as an ordinary path segment, unlike the prefix.
     */
    @GET("{prefix}/card-pin/nets/{panId}/vpp-pin")
    fun getVppPin(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("panId") panId: String): Single<VppPinCredentials>

    /**
     * The vppPin value goes into the path while the wrapped session key travels as the JSON body.
     */
    @POST("{prefix}/card-pin/nets/{vppPin}/pin")
    fun submitNetsPin(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("vppPin") vppPin: String,
            @Body sessionKey: EncryptionKey): Single<EncryptedPin>

    @POST("{prefix}/card-pin/nets/pin")
    fun submitNetsPinBlock(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Body sessionKey: PinKeyExchangeRequest): Single<PinCryptoData>

    /**
     * Uses the plural card-pins path. Both headers are nullable, and Retrofit leaves out a header
     * whose value is null.
     */
    @POST("{prefix}/card-pins/nets/pin")
    fun submitNetsPinWithAuth(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Body sessionKey: PinKeyExchangeRequest,
            @Header("X-Cydalia-Authorisation-code") authCode: String?,
            @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String?): Single<PinCryptoData>

    @GET("{prefix}/card-pin/evry/{cardId}/public-key")
    fun getEvryPublicKey(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("cardId") cardId: String): Single<CardPinPublicKey>

    @POST("{prefix}/card-pin/evry/{cardId}/pin")
    fun submitEvryPin(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("cardId") cardId: String,
            @Body request: CardPinInputData): Single<EncryptedPin>

    /**
     * Same shape as the Evry public-key call but under card-pins/tietoevry.
     */
    @GET("{prefix}/card-pins/tietoevry/{cardId}/public-key")
    fun getTietoevryPublicKey(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("cardId") cardId: String): Single<CardPinPublicKey>

    /**
     * Like submitEvryPin, but with the optional authorisation-code and signing-order headers
     * added.
     */
    @POST("{prefix}/card-pins/tietoevry/{cardId}/pin")
    fun submitTietoevryPin(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("cardId") cardId: String,
            @Body request: CardPinInputData,
            @Header("X-Cydalia-Authorisation-code") authCode: String?,
            @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String?): Single<EncryptedPin>
}
