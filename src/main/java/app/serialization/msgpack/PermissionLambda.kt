/*
 * Arity picks the action. 0 packs the String through the target's packer. Any other arity passes
 * the Error to a fine-location permission check.
 */
package app.serialization.msgpack

import app.location.LocationTracker
import app.logging3.Error

class PermissionLambda(val arity: Int, val target: Any?) : (Any?) -> Any? {
    override operator fun invoke(data: Any?): Any? {
        when (arity) {
            0 -> (target as MapEntryPacker).packer.packString(data as String)
            else -> (target as LocationTracker)
                .checkFineLocationPermission(data as Error)
        }
        return Unit
    }
}
