/*
 * Builds a JSON heartbeat message "a2" whose only argument is the id under "d4". Time and
 * expiration are never sent, yet they take part in equals and hashCode, so heartbeats with the
 * same id but different times are unequal.
 */
package app.events3

import app.bridge2.ProtocolKind
import app.logging3.UpMessage
import app.logging3.UpMessageArg
import app.util4.PairProvider

class Heartbeat(
    private val time: Long,
    private val id: String,
    private val expiration: Long
) : PairProvider {
    override fun getPair(): Pair<UpMessage, ProtocolKind> {
        // Only id reaches the message; time and expiration stay local to this object.
        return Pair(UpMessage("a2", listOf(UpMessageArg("d4", id))), ProtocolKind.JSON)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Heartbeat) return false
        if (time != other.time) return false
        if (expiration != other.expiration) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = result * 31 + expiration.hashCode()
        return result * 31 + id.hashCode()
    }

    override fun toString(): String = "Heartbeat(time=$time, expiration=$expiration, id=$id)"
}
