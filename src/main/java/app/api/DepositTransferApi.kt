/*
 * Declares Retrofit endpoints for deposit transfers: one posts a new transfer and emits the
 * server's copy as a Single, and one confirms a transfer by id with signing credentials. Because
 * `prefix` is encoded, its slashes reach the URL path unescaped.
 */
package app.api

import app.signing.DepositTransfer
import app.signing.SigningCredentials
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DepositTransferApi {

    @POST("{prefix}/deposit-transfers")
    fun createDepositTransfer(@Path("prefix", encoded = true) prefix: String,
                              @Body depositTransfer: DepositTransfer
    ): Single<DepositTransfer>

    /**
     * A Completable carries no body; it completes on success and errors on any failure.
     */
    @POST("{prefix}/deposit-transfers/{deposit_transfer_id}/confirm")
    fun confirmDepositTransfer(@Path("prefix", encoded = true) prefix: String,
                               @Path("deposit_transfer_id", encoded = true) depositTransferId: String,
                               @Body signingConfirmation: SigningCredentials
    ): Completable
}
