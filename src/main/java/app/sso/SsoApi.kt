package app.sso

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import sso.SsoLink

interface SsoApi {
    /**
     * When instrumentId is null, Retrofit leaves the instrument_id parameter out of the query.
     */
    @GET("{prefix}/sso")
    fun getSsoLink(
            @Path(value = "prefix", encoded = true) productKey: String,
            @Query("type") type: String,
            @Query("instrument_id") instrumentId: String?
    ): n_2<SsoLink>

    /** A single-sign-on ticket for a login, as the URL to open (used by the TelriTra login). */
    @GET("{prefix}/sso/ticket")
    fun getSsoTicket(
            @Path(value = "prefix", encoded = true) productKey: String
    ): n_2<SsoLink>
}
