// Arm 1 of app.actions.ButtonClickListener, merged in by R8 from Material's text field end-icon delegates (package
// textfield, as ActionRunnable's kind 0: the end icon's click handed to its delegate), moved out verbatim because it
// compiles only inside that library (FieldActionDelegate stands for the delegate's package-private class); nothing
// builds kind 1.
package app.actions

import textfield.FieldActionDelegate

/** ButtonClickListener kind 1 (Material text field end icon click); [target] is the listener's target. */
fun buttonClickListenerArm1(target: Any?) {
        (target as FieldActionDelegate).onActionClick()
        return
}
