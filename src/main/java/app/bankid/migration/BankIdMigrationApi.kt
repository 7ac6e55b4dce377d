package app.bankid.migration

import http.GetRequest
import http.Headers
import http.Path2
import migration.MigrationResponse

interface BankIdMigrationApi {
    /**
     * The prefix is marked encoded, so it is inserted into the path as given.
     */
    @GetRequest("{prefix}/migrations/self")
    @Headers("Content-Type: application/json")
    suspend fun fetchMigrationStatus(@Path2(encoded = true, value = "prefix") prefix: String): MigrationResponse
}
