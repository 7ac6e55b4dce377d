// Arm of app.ui.callbacks3.MultiActionHandler merged in by R8 from kotlinx.serialization internals, moved out
// verbatim because it compiles only inside that library: the else arm (a serializer's annotations copied into its
// ClassSerialDescriptorBuilder). No app code builds that index.
package app.ui.callbacks3

import app.buffer.SerialDescriptorHolder
import app.descriptor.SerialDescriptorBuilder

/** Arms of MultiActionHandler moved out verbatim, under the hub's own parameter names. */
object MultiActionHandlerLibraryArms {

    // arm else (was line 205 of MultiActionHandler.kt)
    fun invokeElse(index: Int, fragment: Any, param: Any?): Any? {
        when (index) {
            else -> {
                // Copies the annotations into the descriptor builder
                val descriptorBuilder = param as SerialDescriptorBuilder
                val holder = fragment as SerialDescriptorHolder
                descriptorBuilder.annotations = holder.annotations
                return Unit
            }
        }
    }
}
