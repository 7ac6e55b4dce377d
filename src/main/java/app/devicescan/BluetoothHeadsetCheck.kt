/*
 * Reports whether the headset profile of the default Bluetooth adapter is in the connected state.
 */
package app.devicescan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

/**
 * Stateless lambda for checking Bluetooth headset connectivity.
 */
object BluetoothHeadsetCheck : Function0<Boolean> {
    override fun invoke(): Boolean {
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        // A null adapter, as on devices without Bluetooth, gives false instead of throwing.
        return defaultAdapter != null && BluetoothProfile.STATE_CONNECTED == defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
    }
}
