// Arm of app.dispatch4.ModuleSetup merged in by R8 from androidx.navigation's NavControllerViewModel (kind 6: the
// CreationExtras initializer of its ViewModel factory, which builds the minified f3.v_2), moved out verbatim because
// it compiles only inside that library; nothing builds kind 6.
package app.dispatch4

import androidx.lifecycle.viewmodel.CreationExtras

/** ModuleSetup kind 6; [receiver] is the function's argument. */
fun moduleSetupArm6(receiver: Any?): Any? {
                receiver as CreationExtras
                return f3.v_2()
}
