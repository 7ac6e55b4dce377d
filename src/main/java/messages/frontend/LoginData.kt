package messages.frontend

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

/**
 * Login data
 *
 * @param lastLoginStepAppActionId ID of last login step action
 */
data class LoginData(val lastLoginStepAppActionId: String) : Packable {

    override fun pack(packer: PackHandler) {
        // One declared field, the ID of the last login step action.
        packer.obj(1) { lastLoginStepAppActionId }
    }
}
