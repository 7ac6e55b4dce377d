// Arm of app.actions2.ActionHandler merged in by R8 from androidx.navigation's NavController internal code (kind 8:
// whether a destination, minified androidx.navigation.c_2, has no registered back-stack entry), moved out because it
// compiles only inside that library; no app code builds kind 8.
// Also its last (else) arm, merged in from kotlinx.serialization's TripleSerializer (the descriptor's "first", "second",
// "third" elements, minified app.serialization.DescriptorBuilder / TripleValueSerializer); no app code builds it.
package app.actions2

import app.navigation2.NavControllerState
import app.serialization.DescriptorBuilder
import app.serialization.TripleValueSerializer

/** ActionHandler kind 8; [target] and [argument] are the handler's target and argument. */
fun actionHandlerArm8(target: Any, argument: Any?): Any? {
                val destination=argument as androidx.navigation.c_2

                // True when the controller has no registered entry for this destination's key.
                return !(target as NavControllerState).registeredDestinations.containsKey(destination.b.e)
}

/** ActionHandler's last (else) arm; [target] and [argument] are the handler's target and argument. */
fun actionHandlerArmTriple(target: Any, argument: Any?): Any? {
                val builder = argument as DescriptorBuilder
                val serializer = target as TripleValueSerializer
                // The call order fixes the element indices: first is 0, second is 1 and third is
                // 2.
                builder.addElement("first", serializer.firstSerializer.descriptor())
                builder.addElement("second", serializer.secondSerializer.descriptor())
                builder.addElement("third", serializer.thirdSerializer.descriptor())
                return kotlin.Unit
}
