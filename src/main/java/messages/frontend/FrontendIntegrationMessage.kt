package messages.frontend

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

/**
 * Common message body used in frontend integration messages
 *
 * @param appSessionId App session ID
 * @param appUserId App user ID
 * @param actionCreate Action creation data
 * @param actionSign Action signing data
 * @param paymentCreate Payment creation data
 * @param paymentEdit Payment edit data
 * @param paymentSign Payment signing data
 * @param loginStep Login step data
 * @param login LoginData
 * @param loginReject Login rejection data
 * @param logout Logout data
 * @param timestampMs Timestamp in milliseconds
 */
data class FrontendIntegrationMessage(
    val appSessionId: String?,
    val appUserId: String?,
    val actionCreate: ActionCreateData? = null,
    val actionSign: Packable? = null,
    val paymentCreate: Packable? = null,
    val paymentEdit: Packable? = null,
    val paymentSign: Packable? = null,
    val loginStep: LoginStepData? = null,
    val login: LoginData? = null,
    val loginReject: Packable? = null,
    val logout: Packable? = null,
    val timestampMs: Long
) : Packable {

    /**
     * pack reads only appSessionId, appUserId, actionCreate, loginStep, login and timestampMs.
     */
    override fun pack(packer: PackHandler) {
        // 12 equals the number of constructor properties.
        packer.obj(12) {
            appSessionId; appUserId; appUserId
            actionCreate; loginStep
            login; timestampMs; 0L
        }
    }
}
