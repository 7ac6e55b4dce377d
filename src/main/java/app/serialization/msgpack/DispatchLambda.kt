package app.serialization.msgpack

import app.logging3.Error
import device.info.DeviceInfoCheck

/**
 * One function object whose behaviour depends on arity: 0 packs an Int list, 1 forwards a map
 * entry (that library arm is in DispatchLambdaLibraryArms), and any other value runs a permission check.
 */
class DispatchLambda constructor(val arity: Int, val target: Any?) :
    (Any?) -> Any? {

    override operator fun invoke(data: Any?): Any? {
        when (arity) {
            0 -> {
                val list = data as List<Int>
                val packer = target as MapEntryPacker
                packer.packer.packArrayHeader(list.size)
                for (item in list) {
                    packer.packer.packInt(item)
                }
            }
            1 -> {
                // The library arm (a map entry forwarded through o0.Mappers) is in DispatchLambdaLibraryArms.
            }
            else -> {
                val j = data as Error
                (target as DeviceInfoCheck).checkBluetoothPermission(j)
            }
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
