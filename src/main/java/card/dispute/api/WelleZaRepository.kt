/*
 * Gives callers the dispute calls as plain suspend functions. Each one matches one WelleZaApi
 * endpoint and returns its result type, so callers never deal with the URL prefix or the query
 * details of the transaction listing.
 */
package card.dispute.api

import app.welleza.WelleZaCreateResponse
import app.welleza.WelleZaSignResponse
import app.welleza.WelleZaTransactionsResponse
import app.welleza.WelleZaUpdateRequest
import app.welleza.CompleteWelleZaRequest
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * These are the same calls as WelleZaApi without the path prefix, which the implementation
 * supplies.
 */
interface WelleZaRepository {
    suspend fun createDispute(): Response<WelleZaCreateResponse>
    suspend fun updateDispute(
        disputeId: String,
        request: WelleZaUpdateRequest
    ): Response<Unit>

    suspend fun signDispute(disputeId: String): Response<WelleZaSignResponse>
    /**
     * Takes only a card id and a paging cursor. The implementation fixes the page size and date
     * range, and a null cursor sends no page key.
     */
    suspend fun getTransactions(
        cardId: String,
        cursor: Int?
    ): WelleZaTransactionsResponse

    suspend fun uploadAttachment(
        disputeId: String,
        reasonId: String,
        attachmentId: String,
        attachment: MultipartBody.Part
    ): Response<Unit>

    suspend fun deleteAttachment(
        disputeId: String,
        reasonId: String,
        attachmentId: String?,
    ): Response<Unit>

    suspend fun completeDispute(
        disputeId: String,
        signingOrderId: String,
        request: CompleteWelleZaRequest
    ): Response<Unit>
}
