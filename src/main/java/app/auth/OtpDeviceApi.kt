/*
 * Declares Retrofit endpoints for OTP verification and for creating and validating challenges,
 * each placed under a caller-supplied path prefix.
 */
package app.auth

import app.authentication.ChallengeRequest
import app.authentication.ChallengeResponse
import app.authentication.OtpValidationRequest
import app.authentication.ValidationRequest
import app.authentication.ValidationResponse
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface OtpDeviceApi {
    /**
     * With encoded = true the prefix is inserted without URL-encoding, so slashes in it stay as
     * path separators and can form several segments.
     */
    @POST("{prefix}/otp-verifications")
    fun createOtpVerification(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body challengeRequest: OtpValidationRequest?
    ): F8.n_2<ValidationResponse?>

    /**
     * PATCH on the challenge named by sessionId; both path values are inserted unencoded, and
     * every parameter here is nullable.
     */
    @PATCH("{prefix}/challenges/{sessionId}")
    fun validateChallengeResponse(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Path(value = "sessionId", encoded = true) sessionId: String?,
        @Body validationRequest: ValidationRequest?
    ): F8.n_2<ValidationResponse?>

    /**
     * Posts a new challenge and returns a nullable ChallengeResponse.
     */
    @POST("{prefix}/challenges")
    fun createChallenge(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Body challengeRequest: ChallengeRequest?
    ): F8.n_2<ChallengeResponse?>
}
