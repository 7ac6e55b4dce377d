package app.serialization.msgpack

import app.logging3.Error
import device.info.DeviceInfoCheck
import o0.MapEntry
import o0.Mappers

/**
 * One function object whose behaviour depends on arity: 0 packs an Int list, 1 forwards a map
 * entry, and any other value runs a permission check.
 */
class DispatchLambda constructor(val arity: Int, val target: Any?) :
    (Any?) -> Any? {

    public constructor(target: (Any?, Any?) -> Any?) : this(1, target) {
        Mappers.VALUE_MAP_SERIALIZER
    }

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
                val entry = data as MapEntry<*, *>
                val key = entry.key.value
                val value = entry.value
                (target as (Any?, Any?) -> Any?)(key, Mappers.VALUE_MAP_SERIALIZER.transform.invoke(value))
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
