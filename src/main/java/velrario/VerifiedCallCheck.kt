/*
 * Reports whether a verified call is current by calling the API under the verified-call service
 * prefix.
 */
package velrario

import app.common.features.ServiceType

class VerifiedCallCheck(private val verifiedCallServiceApi: VerifiedCallApi) : VerifiedCallChecker {
    override suspend fun isVerified(): Boolean = runCatching {
        val prefix = ServiceType.prefix(ServiceType.VERIFIED_CALL_SERVICE)
        val response = verifiedCallServiceApi.getCurrentVelraRio(prefix)

        // Only a 200 counts; any other status, or any exception thrown while getting the prefix or
        // making the call, gives false.
        response.isSuccessful && response.code() == 200
    }.getOrElse {
        false
    }
}
