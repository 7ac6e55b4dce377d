/*
 * Retrofit interface for one application's enrolment collection, with list, create, delete and
 * patch calls. Every path starts with a prefix segment that is inserted without URL encoding, so
 * the prefix may itself contain slashes.
 */
package app.api.service

import auth.trustedapps.model.Enrolment
import auth.trustedapps.model.EnrolmentPatch
import auth.trustedapps.model.Enrolments
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface EnrolmentApi {
    /**
     * Emits every enrolment of the application in a single Enrolments body.
     */
    @GET("{prefix}/applications/{application-id}/enrolments")
    fun getEnrolments(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "application-id", encoded = true) applicationId: String): Single<Enrolments>

    /**
     * Sends the new enrolment as the body and emits the enrolment that the server returns.
     */
    @POST("{prefix}/applications/{application-id}/enrolments")
    fun createEnrolment(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "application-id", encoded = true) applicationId: String, @Body enrolment: Enrolment): Single<Enrolment>

    /**
     * Emits no value, only completion or an error.
     */
    @DELETE("{prefix}/applications/{application-id}/enrolments/{enrolment-id}")
    fun deleteEnrolment(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "application-id", encoded = true) applicationId: String, @Path(value = "enrolment-id", encoded = true) enrolmentId: String): Completable

    /**
     * Sends only the patch and emits the updated enrolment.
     */
    @PATCH("{prefix}/applications/{application-id}/enrolments/{enrolment-id}")
    fun updateEnrolment(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "application-id", encoded = true) applicationId: String, @Path(value = "enrolment-id", encoded = true) enrolmentId: String, @Body enrolmentPatch: EnrolmentPatch): Single<Enrolment>
}
