package app.devicescan

import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.logging3.Error

/**
 * The device-scan collector of the call state ([CallState] snapshots). A collection step whose
 * permission is missing hands its error to [collectCallState], which keeps it with the collected
 * data.
 */
class CallStateCollector(bridge: ServiceComponents) : BaseCollector(bridge) {

    /**
     * Records the missing-permission [error] of a call-state read (as
     * [device.info.DeviceInfoCheck.checkBluetoothPermission] does for Bluetooth); that reading is
     * then left out.
     */
    fun collectCallState(error: Error) {
        errors.add(error)
    }
}
