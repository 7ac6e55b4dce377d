package app.chatrepo

import address.Beneficiary
import address.BeneficiaryHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Defines the beneficiary API.
 */
interface BeneficiaryApi {

    /**
     * Creates a beneficiary.
     *
     * @param prefix      Prepended to the URL.
     * @param beneficiary The new beneficiary to create. This is in the request body.
     * @return A [Single] that emits the created [Beneficiary].
     */
    @POST("{prefix}")
    fun createBeneficiary(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Body beneficiary: Beneficiary?
    ): Single<Beneficiary>

    /**
     * Deletes a beneficiary.
     *
     * @param prefix Prepended to the URL.
     * @param id     The ID of the beneficiary to delete.
     * @return A [Completable] that either completes or errors.
     */
    @DELETE("{prefix}/{beneficiaryId}")
    fun deleteBeneficiary(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Path("beneficiaryId") id: String?
    ): Completable

    /**
     * Updates a beneficiary.
     *
     * @param prefix        Prepended to the URL.
     * @param beneficiaryId The ID of the beneficiary to update.
     * @param beneficiary   The new beneficiary. This is in the request body.
     * @return A [Single] that emits the updated [Beneficiary].
     */
    @PUT("{prefix}/{beneficiaryid}")
    fun updateBeneficiary(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Path("beneficiaryid") beneficiaryId: String?,
        @Body beneficiary: Beneficiary?
    ): Single<Beneficiary>

    /**
     * Retrieves all existing beneficiaries.
     *
     * @param prefix Prepended to the URL.
     * @param range An optional range of the beneficiaries to obtain.
     * @return An [Observable] that emits a [BeneficiaryHolder].
     */
    @GET("{prefix}")
    fun getBeneficiaries(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Header("Range") range: String?
    ): Observable<BeneficiaryHolder>

    /**
     * Retrieves a beneficiary by ID.
     *
     * @param prefix        Prepended to the URL.
     * @param beneficiaryId The ID of the beneficiary to retrieve.
     * @return A [Single] that emits a [Beneficiary].
     */
    @GET("{prefix}/{beneficiaryid}")
    fun getBeneficiary(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Path("beneficiaryid") beneficiaryId: String?
    ): Single<Beneficiary>
}
