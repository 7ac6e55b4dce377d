// Arm 7 of app.ui.callbacks.MultiActionFunction0, merged in by R8 from androidx.navigation's internals (the lazy
// NavInflater of a NavController: b_2 NavController, l_2 NavigatorProvider, f_2 NavInflater), moved out verbatim
// because it compiles only inside that library. No app code builds MultiActionFunction0 case 7.
package app.ui.callbacks

import android.content.Context

/** MultiActionFunction0 case 7, with [target] the hub's target. */
fun multiActionFunction0Case7(target: Any?): Any? {
    val controller: androidx.navigation.b_2 = target as androidx.navigation.b_2
    val navigatorProvider: androidx.navigation.l_2 = controller.b.r
    val context: Context = controller.a
    return androidx.navigation.f_2(context, navigatorProvider)
}
