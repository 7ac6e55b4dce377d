package device.info

import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.logging3.Error
import app.permissions.InternetPermissionScope
import messages.PermissionCheckScope

/**
 * The collector of the device's own information (network, telephony and similar readings). Its
 * readers, such as [WifiBssidProvider], reach the device through its [components].
 */
open class DeviceInfoCheck(bridge: ServiceComponents) : BaseCollector(bridge) {

    /**
     * Collects this source's readings in a permission-guarded step; [scope] names the permission
     * that was granted.
     */
    open fun collectDeviceInfo(scope: PermissionCheckScope): Any? = collect()

    /** Collects this source's readings in a step that needs network access ([scope]). */
    open fun collect(scope: InternetPermissionScope): Any? = collect()

    /**
     * Records the missing Bluetooth permission [error] with the collected data (as LocationTracker
     * records a missing location permission); the Bluetooth readings are then left out.
     */
    fun checkBluetoothPermission(error: Error) {
        errors.add(error)
    }
}
