// Arm of app.actions.ActionCallback merged in by R8 from androidx.navigation's NavDeepLink internal code (kind 13: its
// minified f3.x_2 pattern match of a deep-link URI), moved out because it compiles only inside that library; no app
// code builds kind 13.
package app.actions

import f3.x_2

/** ActionCallback kind 13; [target] is the callback's target. */
fun actionCallbackArm13(target: Any?): Any? {
                    val str = (target as x_2).a;
                    // A null value yields false instead of reaching the pattern.
                    return str != null && x_2.v.matches(str);
}
