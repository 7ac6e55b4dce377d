/*
 * Implements OtpDeviceAuthService by forwarding each call to OtpDeviceApi with the path prefix of
 * ServiceType.LOGIN_NASA_OTP_DEVICE, so callers never supply a prefix. Each method returns the
 * API's result directly, without transforming it.
 */
package app.auth

import app.authentication.ChallengeRequest
import app.authentication.ChallengeResponse
import app.authentication.OtpValidationRequest
import app.authentication.ValidationRequest
import app.authentication.ValidationResponse
import app.common.features.ServiceType

class OtpDeviceAuthenticationImpl(
    private val otpDeviceAuthenticationApi: OtpDeviceApi
) : OtpDeviceAuthService {

    override fun createOtpVerification(otpValidationRequest: OtpValidationRequest): F8.n_2<ValidationResponse?> {
        // The prefix is looked up on every call rather than cached in a field.
        val prefix = ServiceType.prefixOf(ServiceType.LOGIN_NASA_OTP_DEVICE)
        return otpDeviceAuthenticationApi.createOtpVerification(prefix, otpValidationRequest)
    }

    override fun createChallenge(challengeRequest: ChallengeRequest): F8.n_2<ChallengeResponse?> {
        val prefix = ServiceType.prefixOf(ServiceType.LOGIN_NASA_OTP_DEVICE)
        return otpDeviceAuthenticationApi.createChallenge(prefix, challengeRequest)
    }

    override fun validateChallengeResponse(
        validationRequest: ValidationRequest,
        sessionId: String
    ): F8.n_2<ValidationResponse?> {
        val prefix = ServiceType.prefixOf(ServiceType.LOGIN_NASA_OTP_DEVICE)
        // The argument order differs from this method's own: the API takes the sessionId before
        // the request body.
        return otpDeviceAuthenticationApi.validateChallengeResponse(prefix, sessionId, validationRequest)
    }
}
