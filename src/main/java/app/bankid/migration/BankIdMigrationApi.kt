/*
 * Declares a Retrofit GET of the migrations/self status under a caller-supplied path prefix that
 * is inserted without URL encoding.
 */
package app.bankid.migration

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import migration.MigrationResponse

interface BankIdMigrationApi {
    @GET("{prefix}/migrations/self")
    @Headers("Content-Type: application/json")
    suspend fun fetchMigrationStatus(@Path(encoded = true, value = "prefix") prefix: String): MigrationResponse
}
