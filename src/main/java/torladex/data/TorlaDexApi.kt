package torladex.data

import app.torladex.TorlaDexStatus
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit API for Finance Health endpoints.
 */
interface TorlaDexApi {

    /**
     * Fetches Finance Health status for a given path prefix.
     */
    @GET("{prefix}/status")
    suspend fun fetchStatus(@Path(value = "prefix", encoded = true) prefix: String): TorlaDexStatus
}
