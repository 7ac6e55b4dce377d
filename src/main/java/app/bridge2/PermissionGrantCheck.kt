package app.bridge2

import app.logging3.timeBlock
import permissions.PermissionGroups

/**
 * Checks if ungranted permissions have been granted after the state is changed to RESUMED
 */
internal class PermissionGrantCheck(
    private val sdk: SdkInstance,
    private val instance: SessionManager,
) : () -> Unit {

    override fun invoke() {
        val bridge = instance.bridge
        val deviceContext = bridge.contextRepository
        val oldNotGrantedPermissions = bridge.sensorRegistry.notGrantedPermissions()

        val newPermissions = oldNotGrantedPermissions.filter {
            PermissionGroups.isPermissionGranted(deviceContext, it)
        }.toSet()

        if (newPermissions.isNotEmpty()) {
            sdk.timeBlock(
                "permissionGranted($newPermissions)",
            ) {
                sdk.withInstance(PermissionsGrantedAction(sdk, newPermissions))
            }
        }
    }
}
