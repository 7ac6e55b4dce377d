package messages.frontend

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

/**
 * Data of a created action
 *
 * @param appActionId ID of the action
 * @param actionType Type of the action
 * @param properties Optional action properties
 */
data class ActionCreateData(
    val appActionId: String,
    val actionType: String,
    val properties: Map<String, String>? = null
) : Packable {

    override fun pack(packer: PackHandler) {
        // The declared count of 3 equals the number of constructor properties.
        packer.obj(3) { appActionId; actionType }
    }
}
