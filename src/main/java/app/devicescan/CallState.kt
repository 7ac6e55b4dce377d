/*
 * Snapshot of telephony and audio routing state taken at stateTimestamp; pack writes it through
 * kind 0 of MultiCaseAction under keys b30 to b35 and b37.
 */
package app.devicescan

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

data class CallState(
    val callState: Int?,
    val audioMode: Int,
    val isWiredHeadsetOn: Boolean,
    val isBluetoothHeadsetConnected: Boolean?,
    val isSpeakerphoneOn: Boolean,
    val isAppOnForeground: Boolean,
    val stateTimestamp: Long
) : Packable {
    override fun pack(packer: PackHandler) {
        packer.obj(7, MultiCaseAction(0, this))
    }
}
