package app.auth

import app.authentication.ChallengeRequest
import app.authentication.ChallengeResponse
import app.authentication.OtpValidationRequest
import app.authentication.ValidationRequest
import app.authentication.ValidationResponse

/**
 * Sign-in with an OTP device: a one-time code checked directly, or a challenge shown on the
 * device whose response code is then validated.
 */
interface OtpDeviceAuthService {

    fun createOtpVerification(otpValidationRequest: OtpValidationRequest): F8.n_2<ValidationResponse?>

    fun createChallenge(challengeRequest: ChallengeRequest): F8.n_2<ChallengeResponse?>

    fun validateChallengeResponse(validationRequest: ValidationRequest, sessionId: String): F8.n_2<ValidationResponse?>
}
