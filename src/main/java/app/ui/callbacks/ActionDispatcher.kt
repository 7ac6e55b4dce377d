/*
 * A single Function1 whose behavior is fixed by kind at construction. target holds the object a
 * branch acts on, and p1 is the call argument. Each branch casts both values to the types it
 * needs, so a mismatched pairing throws ClassCastException.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import device.info.DeviceInfoCheck
import events.ResultSink
import messages.PermissionCheckScope
import app.logging3.UpMessage
import motion.SlideState
import app.serialization.msgpack.MapEntryPacker

class ActionDispatcher(
    private val kind: Int,
    private val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as ArrayList<*>)[(p1 as Number).toInt()]

                null
            }

            1 -> {
                (target as ResultSink).accept(p1 as Offset)

                Unit
            }

            2 -> {
                val scope = p1 as GraphicsLayerScope
                // The layer is shifted left by its own width, then moved right by the timeline
                // value. For example, a timeline of 300 and a width of 1000 give -700.
                scope.translationX = (target as SlideState).timeline.value - scope.size.width
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = p1

                Unit
            }
            4 -> {
                val mapEntryPacker: MapEntryPacker = p1 as MapEntryPacker
                val upmsg: UpMessage = target as UpMessage
                // Three map entries are written from the message: its type as a string, its args
                // as a list and its data as an object. Each entry uses its own packer.
                mapEntryPacker.packEntry("b4", upmsg.getType()) { value ->
                    mapEntryPacker.packString(value)
                }
                mapEntryPacker.packEntry("b3", upmsg.getArgs()) { value ->
                    mapEntryPacker.packList(value)
                }
                mapEntryPacker.packEntry("b12", upmsg.getData()) { value ->
                    mapEntryPacker.packObject(value)
                }
                Unit
            }
            else-> {
                (target as DeviceInfoCheck).collectDeviceInfo(p1 as PermissionCheckScope)

                Unit
            }
        }
    }
}
