// Arm of ActionDispatcher0 merged in by R8 from androidx.navigation's NavController internal code (kind 9: updating
// its OnBackPressedCallback's enabled state from the back stack, on minified androidx.navigation.b_2 / d_2), moved out
// because it compiles only inside that library; nothing in the app builds kind 9.
package app.actions

/** ActionDispatcher0 kind 9 (NavController's back-press callback update); [instance] is the dispatcher's instance. */
fun actionDispatcher0Arm9(instance: Any): Any? {
                val controller = instance as androidx.navigation.b_2
                val callback = controller.f
                // Back handling stays enabled while more than one non-graph destination is on the back stack
                val enabled = controller.g &&
                    controller.b.f.count { it.destination !is androidx.navigation.d_2 } > 1
                callback.setEnabled(enabled)
                return Unit
}
