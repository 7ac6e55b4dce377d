package app.connectivity

import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.logging3.Error

/**
 * The device-scan collector of the network state. A collection step whose permission is missing
 * hands its error to [collectNetworkState], which keeps it with the collected data.
 */
class NetworkInfoCollector(bridge: ServiceComponents) : BaseCollector(bridge) {

    /**
     * Records the missing-permission [error] of a network-state read (as
     * [device.info.DeviceInfoCheck.checkBluetoothPermission] does for Bluetooth); that reading is
     * then left out.
     */
    fun collectNetworkState(error: Error) {
        errors.add(error)
    }
}
