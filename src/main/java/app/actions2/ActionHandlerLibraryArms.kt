// Arm of app.actions2.ActionHandler merged in by R8 from androidx.navigation's NavController internal code (kind 8:
// whether a destination, minified androidx.navigation.c_2, has no registered back-stack entry), moved out because it
// compiles only inside that library; no app code builds kind 8.
package app.actions2

import app.navigation2.NavControllerState

/** ActionHandler kind 8; [target] and [argument] are the handler's target and argument. */
fun actionHandlerArm8(target: Any, argument: Any?): Any? {
                val destination=argument as androidx.navigation.c_2

                // True when the controller has no registered entry for this destination's key.
                return !(target as NavControllerState).registeredDestinations.containsKey(destination.b.e)
}
