package app.sensing

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

/**
 * The touch interactions collected in one run of session [sessionId]: the run's start and end
 * times in milliseconds (-1 when not set) and the [touches], each a MotionEvent action with its
 * position and time in milliseconds.
 */
data class InteractionData(
    val sessionId: Int?,
    val startTime: Long,
    val endTime: Long,
    val touches: List<Touch>
) : Packable {

    data class Touch(val action: Int, val x: Float, val y: Float, val timestamp: Long)

    override fun pack(packer: PackHandler) {
        packer.obj(4) { entries ->
            entries.field("sessionId", sessionId) { entries.packer.packInt(it as Int) }
            entries.field("startTime", startTime) { entries.packer.packLong(it as Long) }
            entries.field("endTime", endTime) { entries.packer.packLong(it as Long) }
            // Each touch as an array of action, x, y and timestamp.
            entries.field("touches", touches) {
                entries.packer.packArrayHeader(touches.size)
                for (touch in touches) {
                    entries.packer.packArrayHeader(4)
                    entries.packer.packInt(touch.action)
                    entries.packer.packFloat(touch.x)
                    entries.packer.packFloat(touch.y)
                    entries.packer.packLong(touch.timestamp)
                }
            }
        }
    }
}
