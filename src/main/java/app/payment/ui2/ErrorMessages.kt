/*
 * Builds a display string for a ServiceError. It first looks at the first detail: if that detail
 * has a reason, it uses the reason, combined with the detail's param when there is one. If it has
 * no reason, it uses the error combined with the detail's error. When that gives nothing, it falls
 * back to a non-empty errorReason, then to the error itself.
 */
package app.payment.ui2

import nb.common.networking.rest.ServiceError
import surface.ResultCountParser

object ErrorMessages {

    @JvmStatic
    fun errorText(error: ServiceError): String? {
        var message: String? = null
        val details = error.details

        // Only the first detail is read. A null or empty list goes straight to the fallback.
        if (details != null && details.isNotEmpty() && details[0] != null) {
            val firstDetail = details[0]
            if (firstDetail.reason.isNullOrEmpty()) {
                message = ResultCountParser.concatThree(error.error, "_", firstDetail.error)
            } else {
                message = when {
                    !firstDetail.param.isNullOrEmpty() -> ResultCountParser.concatThree(firstDetail.reason, "_", firstDetail.param)
                    else -> firstDetail.reason
                }
            }
        }

        return when {
            message.isNullOrEmpty() ->
                error.errorReason?.takeIf { it.isNotEmpty() } ?:
                    error.error
            else -> message
        }
    }
}
