/*
 * A function object whose behaviour is chosen by kind. Kind 0 indexes into a list and returns
 * null. Kind 1 sets a semantics content description from a string. Any other kind writes device
 * and hardware details into a MapEntryPacker. data and the argument are cast to whatever the
 * chosen kind expects, so pairing a kind with the wrong data fails with a ClassCastException when
 * invoked.
 */
package app.payments.otherbanktransfer

import android.os.Build
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.serialization.msgpack.MapEntryPacker
import app.serialization.msgpack.PermissionLambda
import app.sensing.BlockFunction
import app.debug.SystemUtils
import device.info.HardwareInfoData
import androidx.compose.ui.semantics.contentDescription

/**
 * Shared function object; [kind] selects which lambda body runs on [data].
 */
internal class DeviceInfoLambda(
    private val kind: Int,
    private val data: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Returns null for any valid index, so when used as a contentType every item
                // shares one type.
                val index = p1 as Int
                (data as ArrayList<*>)[index]
                return null
            }

            // For use as a semantics block, where data must be the description string.
            1 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = data as String
                return Unit
            }

            else -> {
                // Fills fixed keys with values from android.os.Build (manufacturer, brand, board,
                // device, model, product) and from HardwareInfoData (display size, CPU details,
                // CPU and sensor counts). Numeric values go through packEntry with a kind-1
                // BlockFunction, while string values go through SystemUtils.registerCallback.
                val entry = p1 as MapEntryPacker
                val deviceInfo = data as HardwareInfoData
                entry.packEntry("x10", Build.MANUFACTURER, PermissionLambda(0, entry))
                SystemUtils.registerCallback("x11", entry, "x11", Build.BRAND)
                SystemUtils.registerCallback("x12", entry, "x12", Build.BOARD)
                SystemUtils.registerCallback("x13", entry, "x13", Build.DEVICE)
                SystemUtils.registerCallback("x14", entry, "x14", Build.MODEL)
                SystemUtils.registerCallback("x15", entry, "x15", Build.PRODUCT)
                entry.packEntry("x16", deviceInfo.displayWidth, BlockFunction(1, entry))
                entry.packEntry("x17", deviceInfo.displayHeight, BlockFunction(1, entry))
                SystemUtils.registerCallback("x18", entry, "x18", deviceInfo.cpuArch)
                SystemUtils.registerCallback("x19", entry, "x19", deviceInfo.cpuName)
                SystemUtils.registerCallback("x23", entry, "x23", deviceInfo.cpuNameId)
                SystemUtils.registerCallback("x20", entry, "x20", deviceInfo.cpuVendor)
                SystemUtils.registerCallback("x24", entry, "x24", deviceInfo.cpuVendorId)
                entry.packEntry("x21", deviceInfo.cpuCount, BlockFunction(1, entry))
                entry.packEntry("x22", deviceInfo.sensorCount, BlockFunction(1, entry))
                return Unit
            }
        }
    }
}
