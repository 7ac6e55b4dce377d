// Arm of app.actions.ThunkAction2 merged in by R8 from androidx.lifecycle's internal code (kind 9: its minified U_2.c
// over i0_2, the SavedStateHandle/ViewModel-store support), moved out because it compiles only inside that library; no
// app code builds kind 9.
package app.actions

/** ThunkAction2 kind 9; [target] is the thunk's target. */
fun thunkAction2Arm9(target: Any?): Any? = androidx.lifecycle.U_2.c(target as androidx.lifecycle.i0_2)
