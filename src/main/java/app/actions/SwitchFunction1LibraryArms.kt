// Arm of app.actions.SwitchFunction1 merged in by R8 from androidx.navigation's NavController internal code (kind 7:
// whether a destination, minified androidx.navigation.c_2, is missing from the controller's back-stack map), moved out
// because it compiles only inside that library; no app code builds kind 7.
package app.actions

import androidx.navigation.c_2
import navstate.NavControllerState

/** SwitchFunction1 kind 7; [state] and [sh] are the function's target and argument. */
fun switchFunction1Arm7(state: Any?, sh: Any?): Any? {
                val destination = sh as c_2;
                // True only when the back stack has no key equal to destination.b.e.
                return !(state as NavControllerState).backStack.containsKey(destination.b.e)
}
