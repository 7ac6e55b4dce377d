package app.bridge2

import app.debug.SystemUtils
import app.events3.NewPermissionsGranted
import app.logging3.EventType

/**
 * Updates the SDK as an effect of new permissions granted
 */
internal class PermissionsGrantedAction(
    private val sdk: SdkInstance,
    private val newPermissions: Set<String>,
) : (SessionManager) -> Unit {

    override fun invoke(instance: SessionManager) {
        val block = NewPermissionsGranted(newPermissions)
        sdk.runActionIfEnabled(instance, block, EventType.PERMISSIONS_GRANTED)

        if (sdk.isReady) {
            SystemUtils.startTimer()
            newPermissions.toString()
        }
    }
}
