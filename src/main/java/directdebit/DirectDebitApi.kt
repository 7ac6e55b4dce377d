/*
 * Retrofit declaration of the direct-debit HTTP endpoints that the repository calls. Every path
 * starts with a prefix that the caller resolves and passes already encoded, so any slashes in it
 * stay unescaped. Two path families exist side by side: the direct-debit-agreements paths and the
 * shorter agreements paths, and the repository picks between them by a feature flag. Each Rx
 * return type stays lazy until it is subscribed, while getProposals is a suspend function instead.
 */
package directdebit

import app.agreement.AgreementProposal
import app.agreement.AgreementsEnvelope
import app.agreement.CreditorDetails
import app.agreement.CreditorsEnvelope
import app.agreement.SectorsEnvelope
import app.agreement.SigningOrder
import app.agreement.SigningSignature
import app.loan.invoice.DirectDebitProposalList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.directdebit2.DirectDebitAgreements
import app.directdebit2.DirectDebitSignature
import app.directdebit2.NewDirectDebitAgreement
import app.directdebit2.SignDirectDebitAgreement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DirectDebitApi {

    @GET("{prefix}/creditors/sectors")
    @Headers("Content-Type: application/json")
    fun getCreditorSectors(@Path(value = "prefix", encoded = true) prefix: String): Single<SectorsEnvelope>

    /**
     * Asks for an uncompressed reply. The signing order id and the authorisation code travel as
     * headers, and the agreement goes in the body.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept-Encoding: identity",
        "Accept: application/json"
    )
    @POST("{prefix}/agreements")
    fun createAgreementWithSigning(
        @Path("prefix", encoded = true) prefix: String,
        @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String,
        @Header("X-Cydalia-Authorisation-code") authorisationCode: String,
        @Body agreement: NewDirectDebitAgreement
    ): Completable

    /**
     * One endpoint serves create, update and delete, told apart by the action query; Retrofit
     * leaves a null agreement_id out of the URL.
     */
    @Headers("Content-Type: application/json")
    @POST("{prefix}/direct-debit-agreements/signing")
    fun submitAgreementAction(
        @Path("prefix", encoded = true) prefix: String,
        @Query("action") action: String,
        @Query("agreement_id") agreementId: String?,
        @Body agreementProposal: AgreementProposal?
    ): Single<SigningOrder>

    /**
     * Uses the same path as listAgreements but reads the reply as a paged envelope; a null offset
     * sends the query without any offset.
     */
    @GET("{prefix}/direct-debit-agreements")
    @Headers("Content-Type: application/json")
    fun getAgreementsPage(
        @Path("prefix", encoded = true) prefix: String,
        @Query("offset") offset: Int?
    ): Single<AgreementsEnvelope>

    @PUT("{prefix}/direct-debit-agreements/signings/{signingOrderId}/reference")
    @Headers("Content-Type: application/json")
    fun updateSigningReference(
        @Path("prefix", encoded = true) prefix: String,
        @Path("signingOrderId") signingOrderId: String,
        @Body signature: DirectDebitSignature
    ): Completable

    @GET("{prefix}/creditors/{creditorId}")
    @Headers("Content-Type: application/json")
    fun getCreditor(
        @Path("prefix", encoded = true) prefix: String,
        @Path("creditorId") creditorId: String
    ): Single<CreditorDetails>

    /**
     * POST and PUT on this path submit or update a signed agreement, and each returns the
     * resulting proposal.
     */
    @Headers("Content-Type: application/json")
    @POST("{prefix}/direct-debit-agreements")
    fun createSignedAgreement(
        @Path("prefix", encoded = true) prefix: String,
        @Body signature: SigningSignature?
    ): Single<AgreementProposal>

    @Headers("Content-Type: application/json")
    @POST("{prefix}/direct-debit-agreements")
    fun createAgreement(
        @Path("prefix", encoded = true) prefix: String,
        @Body agreement: NewDirectDebitAgreement
    ): Single<SignDirectDebitAgreement>

    @GET("{prefix}/direct-debit-agreements")
    @Headers("Content-Type: application/json")
    fun listAgreements(
        @Path("prefix", encoded = true) prefix: String
    ): Single<DirectDebitAgreements>

    /**
     * Plain delete with no body, unlike cancelAgreement on the same path.
     */
    @DELETE("{prefix}/direct-debit-agreements/{agreementId}")
    fun deleteDirectDebitAgreement(
        @Path("prefix", encoded = true) prefix: String,
        @Path("agreementId") agreementId: String
    ): Completable

    @HTTP(method = "DELETE", path = "{prefix}/direct-debit-agreements/{agreementId}", hasBody = true)
    fun cancelAgreement(
        @Path("prefix", encoded = true) prefix: String,
        @Path("agreementId") agreementId: String,
        @Body signature: SigningSignature
    ): Completable

    /**
     * Retrofit drops a null name, sector or offset from the query instead of sending it empty.
     */
    @GET("{prefix}/creditors")
    @Headers("Content-Type: application/json")
    fun searchCreditors(
        @Path("prefix", encoded = true) prefix: String,
        @Query("creditor_name") creditorName: String?,
        @Query("sector_code") sector: String?,
        @Query("offset") offset: Int?
    ): Single<CreditorsEnvelope>

    /**
     * Listing endpoint on the shorter agreements path, with the same result type as
     * listAgreements.
     */
    @GET("{prefix}/agreements")
    @Headers("Content-Type: application/json")
    fun listDirectDebitAgreements(
        @Path("prefix", encoded = true) prefix: String
    ): Single<DirectDebitAgreements>

    @PUT("{prefix}/direct-debit-agreements")
    @Headers("Content-Type: application/json")
    fun updateSignedAgreement(
        @Path("prefix", encoded = true) prefix: String,
        @Body signature: SigningSignature?
    ): Single<AgreementProposal>

    @DELETE("{prefix}/agreements/{agreementId}")
    @Headers("Content-Type: application/json")
    fun deleteAgreement(
        @Path("prefix", encoded = true) prefix: String,
        @Path("agreementId") agreementId: String
    ): Completable

    /**
     * Returns the raw Response so the status code and headers can be read. A non-2xx status such
     * as 409 arrives as a value rather than an error, and Void skips body parsing.
     */
    @POST("{prefix}/agreements")
    @Headers("Content-Type: application/json", "Accept-Encoding: identity")
    fun createAgreementNoContent(
        @Path("prefix", encoded = true) prefix: String,
        @Body agreement: NewDirectDebitAgreement
    ): Single<Response<Void>>

    @GET("{prefix}/proposals")
    @Headers("Content-Type: application/json")
    suspend fun getProposals(
        @Path("prefix", encoded = true) prefix: String
    ): DirectDebitProposalList
}
