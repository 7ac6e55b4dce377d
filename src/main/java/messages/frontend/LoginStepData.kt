package messages.frontend

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable
import frontend.LoginStepResult
import frontend.SecurityItemType

/**
 * Login step data
 *
 * @param appActionId ID of corresponding action
 * @param appUserAlias Optional user alias
 * @param loginFactorIndex Index of completed factor
 * @param loginStepResult Result of step
 * @param securityItemType Security item type of step
 */
data class LoginStepData(
    val appActionId: String,
    val appUserAlias: String?,
    val loginFactorIndex: Int,
    val loginStepResult: LoginStepResult,
    val securityItemType: SecurityItemType
) : Packable {

    override fun pack(packer: PackHandler) {
        // Five declared fields, the same as the constructor property count. appUserAlias may be
        // null.
        packer.obj(5) {
            appActionId; appUserAlias; 0
            loginFactorIndex; loginStepResult; securityItemType
        }
    }
}
