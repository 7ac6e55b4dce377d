// Arm 0 of textfield.ActionRunnable, merged in by R8 from Material's DropdownMenuEndIconDelegate (the end icon's
// activated state follows its AutoCompleteTextView's popup), moved out verbatim because it compiles only inside
// that library (ScreenHost stands for the delegate's package-private class). No app code builds ActionRunnable kind 0.
package textfield

/** ActionRunnable kind 0 (Material dropdown end icon: popup state). */
fun ActionRunnable.actionRunnableArm0() {
                val host = target as ScreenHost
                val popupShowing = host.autoCompleteTextView.isPopupShowing()
                host.applyPopupState(popupShowing)
                host.popupShowing = popupShowing
}
