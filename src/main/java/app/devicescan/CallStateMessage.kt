/*
 * Pairs a timestamp with a list of call state changes and packs itself through CallStatePackAction
 * kind 1; as a plain class it defines equality, hashing and toString by hand over both properties.
 */
package app.devicescan

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable
import app.work.CallStatePackAction

class CallStateMessage(
        val timestamp: Long,

        val callStateChanges: List<Any>
) : Packable {
    override fun pack(packer: PackHandler) {
        packer.obj(2, CallStatePackAction(1, this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallStateMessage) {
            return false
        }
        // List equality compares elements in order, so the same changes in a different order make
        // two messages unequal.
        if (callStateChanges != other.callStateChanges) {
            return false
        }
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return timestamp.hashCode() + callStateChanges.hashCode() * 31
    }

    override fun toString(): String {
        return "CallStateMessage(callStateChanges=$callStateChanges, timestamp=$timestamp)"
    }
}
