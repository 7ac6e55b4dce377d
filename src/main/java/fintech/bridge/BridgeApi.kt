/*
 * Suspend HTTP calls to the bridge backend: login returns subscription access, and sync posts an
 * optional request body.
 */
package fintech.bridge

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import cytezo.CytezoSubscriptionsAccess
import cytezo.CytezoSyncRequest

interface BridgeApi {

    /**
     * Retrofit inserts prefix as given, without encoding it, so it may span several path segments.
     */
    @Headers("Content-type: application/json")
    @POST("{prefix}/cytezo/login")
    suspend fun login(@Path("prefix", encoded = true) prefix: String): CytezoSubscriptionsAccess

    @Headers("Content-type: application/json")
    @POST("{prefix}/cytezo/sync")
    suspend fun sync(@Path("prefix", encoded = true) prefix: String, @Body request: CytezoSyncRequest?): Unit
}
