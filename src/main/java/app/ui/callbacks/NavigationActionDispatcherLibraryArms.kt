// Arm 11 of app.ui.callbacks.NavigationActionDispatcher, merged in by R8 from androidx.navigation's internal code
// (its minified f3.u_2, the package of NavBackStackEntry f3.r_2 and NavDeepLink f3.x_2), moved out verbatim because
// it compiles only inside that library; no app code builds NavigationActionDispatcher with kind 11.
package app.ui.callbacks

/** NavigationActionDispatcher kind 11; [target] is the dispatcher's target. */
fun navigationActionDispatcherKind11(target: Any?): Any? {
                (target as f3.u_2).invoke()
                return Unit
}
