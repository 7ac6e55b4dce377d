/*
 * Adapts ConsentTermsApi to EinvoiceRepository by filling in the prefix given at construction and
 * wrapping each call's result in w_2 or s_2 together with b_2.a().
 */
package app.consent2

import E8.b_2
import N8.s_2
import okhttp3.ResponseBody
import S8.w_2
import app.consent12.ConsentTerms

// All results are observed on the main-thread scheduler
internal class ConsentTermsRepositoryImpl(
    private val consentTermsApi: ConsentTermsApi,
    private val prefix: String
) : EinvoiceRepository {
    /**
     * Gets the latest terms of the given type, so no version is needed.
     */
    override fun fetchInvoice(termType: String): w_2<ConsentTerms> {
        val fetchZipWithTag = consentTermsApi.getLatestTerms(prefix, termType)
        return w_2(fetchZipWithTag, b_2.a())
    }

    /**
     * Accepts the given version by posting the terms back to it.
     */
    override fun submitInvoice(termType: String, version: String, terms: ConsentTerms): s_2 {
        val acceptTermsCompletable = consentTermsApi.acceptTerms(prefix, termType, version, terms)
        return s_2(acceptTermsCompletable, b_2.a())
    }

    /**
     * Downloads the file of one terms version as an unparsed body.
     */
    override fun fetchAttachment(termType: String, version: String): w_2<ResponseBody> {
        val attachment = consentTermsApi.getTermsFile(prefix, termType, version)
        return w_2(attachment, b_2.a())
    }

}
