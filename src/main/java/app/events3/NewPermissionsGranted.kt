/*
 * Turns a set of permission ids into a JSON message "a21": each id is looked up in
 * permissionNames, ids without a name are dropped, and each name becomes an argument with value
 * "1". An empty set or one with no known ids yields a message with no arguments.
 */
package app.events3

import app.bridge2.ProtocolKind
import app.logging3.UpMessage
import app.logging3.UpMessageArg
import messages.permissionNames
import app.util4.PairProvider

class NewPermissionsGranted(
    private val ids: Set<String>
) : PairProvider {

    override fun getPair(): Pair<UpMessage, ProtocolKind> {
        val names = ids.mapNotNull { permissionNames[it]}
        val args = names.map{ UpMessageArg(it, "1") }
        return Pair(UpMessage("a21", args), ProtocolKind.JSON)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewPermissionsGranted) return false
        return ids == other.ids
    }

    override fun hashCode(): Int = ids.hashCode()

    override fun toString(): String = "NewPermissionsGranted(ids=$ids)"
}
