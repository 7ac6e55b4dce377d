/*
 * Declares the Retrofit suspend endpoints under a caller-supplied path prefix: one lists
 * providers, the other fetches the link for one provider id.
 */
package app.actions5

import retrofit2.http.GET
import retrofit2.http.Path
import app.payslip.providers.PayslipLink
import app.payslip.providers.ServiceProvidersEnvelope

interface EsalaryApi {

    /**
     * The prefix is inserted without URL encoding, so any slashes in it become separate path
     * segments.
     */
    @GET("{prefix}/providers")
    suspend fun listProviders(@Path(value = "prefix", encoded = true) prefix: String): ServiceProvidersEnvelope

    @GET("{prefix}/providers/{provider_id}/link")
    suspend fun linkProvider(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("provider_id") providerId: String?
    ): PayslipLink

}
