/*
 * Declares two Retrofit calls for credit transfers: one posts a card transfer request, the other
 * reads a card's WithdrawLimit. Each route starts with a caller-supplied prefix that is inserted
 * without encoding, so its slashes survive.
 */
package app.pelrivan

import app.billing.CardTransferRequest
import app.billing.WithdrawLimit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CreditTransferApi {

    @POST("{prefix}/credit-transfers")
    fun createCreditTransfer(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Body transfer: CardTransferRequest
    ): F8.a_2

    @GET("{prefix}/credit-transfers/{cardId}/info")
    fun getCreditTransferInfo(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("cardId")cardId: String
    ): F8.n_2<WithdrawLimit>
}
