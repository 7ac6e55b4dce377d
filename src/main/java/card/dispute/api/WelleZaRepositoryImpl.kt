/*
 * Implements WelleZaRepository by forwarding each call to WelleZaApi with a prefix derived once
 * from the card-dispute service type. Every call except the transaction listing passes its
 * Response to FailureLogger under a call-specific tag and then returns that same Response, so
 * callers still check success themselves. The transaction listing instead adds a fixed page size
 * and date window.
 */
package card.dispute.api

import app.common.features.ServiceType
import app.error.logging.FailureLogger
import app.welleza.WelleZaCreateResponse
import app.welleza.WelleZaSignResponse
import app.welleza.WelleZaTransactionsResponse
import app.welleza.WelleZaUpdateRequest
import app.welleza.CompleteWelleZaRequest
import okhttp3.MultipartBody
import retrofit2.Response
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class WelleZaRepositoryImpl(private val api: WelleZaApi) : WelleZaRepository {
    companion object {
        /**
         * Computed once per class load and shared by all instances. Every request path starts with
         * it.
         */
        private val productType = ServiceType.toProductType(ServiceType.CARD_DISPUTE)
    }

    override suspend fun createDispute(): Response<WelleZaCreateResponse> {
        // apply yields its receiver, so the logging call does not change which object is returned.
        return api.createDispute(productType).apply {
            FailureLogger.logFailure(this, "card-dispute-error-create")
        }
    }

    override suspend fun updateDispute(
        disputeId: String,
        request: WelleZaUpdateRequest
    ): Response<Unit> {
        return api.updateDispute(productType, disputeId, request).apply {
            FailureLogger.logFailure(this, "card-dispute-error-edit")
        }
    }

    override suspend fun signDispute(disputeId: String): Response<WelleZaSignResponse> {
        return api.signDispute(productType, disputeId).apply {
            FailureLogger.logFailure(this, "card-dispute-error-sign")
        }
    }

    /**
     * There is no failure logging here. An HTTP error surfaces as an exception from the API call
     * and reaches the caller directly.
     */
    override suspend fun getTransactions(
        cardId: String,
        cursor: Int?
    ): WelleZaTransactionsResponse {
        // Transactions of the last 18 months, up to today
        val startDate = LocalDate.now().minusMonths(18).format(DateTimeFormatter.ISO_DATE)
        // Both bounds are formatted with ISO_DATE, which for a LocalDate yields year-month-day
        // with no zone. When the earlier month is shorter, minusMonths clamps the start day to
        // that month's last day.
        val endDate = LocalDate.now().format(DateTimeFormatter.ISO_DATE)
        return api.getTransactions(
            prefix = productType,
            cardId = cardId,
            pageSize = 20,
            pageKey = cursor,
            startDate = startDate,
            endDate = endDate
        )
    }

    override suspend fun uploadAttachment(
        disputeId: String,
        reasonId: String,
        attachmentId: String,
        attachment: MultipartBody.Part
    ): Response<Unit> {
        // Maps uploadAttachment onto the API's updateAttachment, a PUT to the attachment's own
        // path.
        return api.updateAttachment(
            prefix = productType,
            disputeId = disputeId,
            reasonId = reasonId,
            attachmentId = attachmentId,
            attachment = attachment
        ).apply {
            FailureLogger.logFailure(this, "card-dispute-error-upload-attachment")
        }
    }

    override suspend fun deleteAttachment(
        disputeId: String,
        reasonId: String,
        attachmentId: String?
    ): Response<Unit> {
        return api.deleteAttachment(
            prefix = productType,
            disputeId = disputeId,
            reasonId = reasonId,
            attachmentId = attachmentId
        ).apply {
            FailureLogger.logFailure(this, "card-dispute-error-delete-attachment")
        }
    }

    override suspend fun completeDispute(
        disputeId: String,
        signingOrderId: String,
        request: CompleteWelleZaRequest
    ): Response<Unit> {
        return api.completeDispute(
            prefix = productType,
            disputeId = disputeId,
            signingOrderId = signingOrderId,
            body = request,
        ).apply {
            FailureLogger.logFailure(this, "card-dispute-error-complete")
        }
    }
}
