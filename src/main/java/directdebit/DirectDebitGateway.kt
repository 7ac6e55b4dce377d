package directdebit

import app.agreement.Agreement
import app.agreement.AgreementProposal
import app.agreement.Creditor
import app.agreement.CreditorDetails
import app.agreement.Sector
import app.agreement.SigningOrder
import app.agreement.SigningSignature
import app.directdebit2.DirectDebitSignature
import app.directdebit2.NewDirectDebitAgreement
import app.loan.invoice.DirectDebitProposalList
import app.payments.accounts.Product
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant
import app.directdebit2.DirectDebitAgreement

/**
 * Direct debit agreements, creditors and their signing, as the screens use them.
 */
interface DirectDebitGateway {
    fun isVariantSupported(variant: AppVariant): Boolean

    fun isEligible(account: Product, variant: AppVariant): Boolean

    fun getAgreements(forceRefresh: Boolean): Single<List<DirectDebitAgreement>>

    fun getAgreementsPage(offset: Int?): Single<List<Agreement>>

    fun getAgreementCount(forceRefresh: Boolean): Single<Int>

    /** Deletes the agreement with [agreementId]. */
    fun getAgreement(agreementId: String): Completable

    /** [getAgreement] under the name the deletion screen's callers use: deletes agreement [agreementId]. */
    fun deleteDirectDebit(agreementId: String): Completable = getAgreement(agreementId)

    fun createAgreement(agreementProposal: AgreementProposal): Single<SigningOrder>

    fun updateAgreement(agreement: Agreement, agreementProposal: AgreementProposal): Single<SigningOrder>

    fun terminateAgreement(agreement: Agreement): Single<SigningOrder>

    fun cancelAgreementSignature(agreement: Agreement, signature: SigningSignature): Completable

    fun submitSignature(signature: SigningSignature): Single<AgreementProposal>

    fun updateSignature(signature: SigningSignature): Single<AgreementProposal>

    fun saveAgreement(agreement: NewDirectDebitAgreement): Single<String>

    fun submitSigningReference(
        signatureOrderId: String,
        signature: DirectDebitSignature,
        agreement: NewDirectDebitAgreement
    ): Completable

    suspend fun getProposals(): DirectDebitProposalList

    fun getSectors(): Single<List<Sector>>

    fun searchCreditors(creditorName: String?, sector: Sector?, offset: Int?): Single<List<Creditor>>

    fun getCreditor(id: String): Single<CreditorDetails>

    /** Drops the cached agreements, so the next [getAgreements] loads them again. */
    fun invalidate()

    /** The page of agreements (with their creditors) from [offset]; see [getAgreementsPage]. */
    fun getCreditors(offset: Int?): Single<List<Agreement>> = getAgreementsPage(offset)

    /** Completes a signed agreement; see [submitSigningReference]. */
    fun confirmAgreement(
        signatureOrderId: String,
        signature: DirectDebitSignature,
        agreement: NewDirectDebitAgreement
    ): Completable = submitSigningReference(signatureOrderId, signature, agreement)
}
